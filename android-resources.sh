#!/bin/sh
# Run by the build (pom.xml, generate-sources): unpacks the AARs that maven-dependency-plugin copied,
# puts their classes on the class path, lets Debian's aapt make R for the app and its libraries,
# and tells Robolectric where the manifest and the compiled resources are.
# Usage: android-resources.sh <project dir> <target dir>
set -e
base=$1
cd "$2"
res=""
for f in aar-files/*.aar; do
  n=$(basename "$f" .aar)
  rm -rf "aar/$n"
  mkdir -p "aar/$n"
  unzip -qo "$f" -d "aar/$n"
  case $n in
    androidx.test*) out=test-classes ;;
    *) out=classes
       if [ -d "aar/$n/res" ]; then res="$res -S aar/$n/res"; fi ;;
  esac
  mkdir -p $out
  for j in "aar/$n/classes.jar" "aar/$n"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $out -x 'META-INF/*'; fi
  done
done
mkdir -p generated-sources/r test-classes/com/android/tools
# The app's res comes first: the first -S wins where two define the same resource.
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$base/src/main/res" $res -J generated-sources/r \
  --extra-packages android.support.compat:android.support.v7.appcompat:android.support.v7.recyclerview:android.support.coordinatorlayout:com.bumptech.glide:cn.pedant.SweetAlert:com.pnikosis.materialishprogress:com.google.android.gms.common \
  -F resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.selrelio.khalaf.youtubecontroler\n' \
  "$base/src/main/AndroidManifest.xml" "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
