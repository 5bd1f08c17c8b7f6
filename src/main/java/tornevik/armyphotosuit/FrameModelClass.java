/*
 * Holds two drawable resource ids fixed by the constructor; there are no setters, so each getter
 * returns exactly the value it was built with.
 */
package tornevik.armyphotosuit;

/**
 * One entry of the suit list: the drawable id of a full frame and the one of its thumbnail.
 */
public class FrameModelClass {

    private int intFrameImageID;
    private int intThumbImageID;

    public FrameModelClass(int intFrameImageID, int intThumbImageID) {
        this.intFrameImageID = intFrameImageID;
        this.intThumbImageID = intThumbImageID;
    }

    public int getIntFrameImageID() {
        return intFrameImageID;
    }

    public int getIntThumbImageID() {
        return intThumbImageID;
    }
}
