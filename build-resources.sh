#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that copy-dependencies gathered in target/aar, puts
# their classes into target/classes, compiles their res/ with the app's through Debian's aapt into R.java
# and target/resources.apk, and points Robolectric at these resources.
set -e
cd target
mkdir -p classes generated-sources/r test-classes/com/android/tools
res=() pkgs=()
for aar in aar/*.aar; do
  dir=${aar%.aar}
  mkdir -p "$dir" && (cd "$dir" && jar xf "../${aar##*/}")
  [ -f "$dir/classes.jar" ] && (cd classes && jar xf "../$dir/classes.jar")
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  [ -s "$dir/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J generated-sources/r -F resources.apk
cat > test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$PWD/resources.apk
android_merged_manifest=$(cd .. && pwd)/src/main/AndroidManifest.xml
android_custom_package=tornevik.armyphotosuit
END
