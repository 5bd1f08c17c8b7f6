/*
 * Feeds a horizontal list with one thumbnail per FrameModelClass entry, decoding that entry's
 * thumbnail drawable each time its row is bound. Position doubles as the item id, and the caller's
 * list is kept by reference, so count and items always reflect its current contents.
 */
package tornevik.armyphotosuit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class HorizontalListviewAdapter extends BaseAdapter {

    Context context;
    /**
     * Read on every getCount, getItem and getView call; it is the caller's own list object, not a
     * copy.
     */
    ArrayList<FrameModelClass> arrayListFrameModelClass;

    public HorizontalListviewAdapter(ArrayList<FrameModelClass> arrayListFrameModelClass, Context context) {
        this.arrayListFrameModelClass = arrayListFrameModelClass;
        this.context = context;
    }

    @Override
    public int getCount() {
        return arrayListFrameModelClass.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayListFrameModelClass.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is made on each call, but it is replaced by the tagged one when a
        // recycled row view comes in.
        ViewHolder holder = new ViewHolder();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.horizontallistview_item, null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Looked up on every call, whether the row view is new or recycled.
        holder.imgOverlayImage = convertView.findViewById(R.id.imgOverlayImage);

        // The whole thumbnail resource is decoded again each time a row is bound; nothing is
        // cached between calls.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), arrayListFrameModelClass.get(position).getIntThumbImageID());
        holder.imgOverlayImage.setImageBitmap(bitmap);

        return convertView;
    }

    class ViewHolder {
        ImageView imgOverlayImage;
    }
}
