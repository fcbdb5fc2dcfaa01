#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that target/aar holds (classes into
# target/classes, the androidx.test ones into target/test-classes), runs Debian's aapt over the
# app's and the AARs' resources (R.java and target/resources.ap_) and writes Robolectric's config.
set -e
t=target; res=''
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
for a in $t/aar/*.aar; do
  d=$t/aar/$(basename $a .aar); rm -rf $d; unzip -qo $a -d $d
  case $a in *androidx.test*) out=$t/test-classes;; *) out=$t/classes;; esac
  for j in $d/classes.jar $d/libs/*.jar; do
    if [ -f $j ]; then unzip -qo $j -d $out -x 'META-INF/*' || [ $? = 11 ]; fi
  done
  if [ -d $d/res ]; then res="$res -S $d/res"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -A src/main/assets --ignore-assets "*.otf" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages android.support.design:android.support.v7.appcompat:android.support.v7.cardview:android.support.v7.recyclerview:android.support.transition:android.support.coordinatorlayout:android.support.mediacompat:android.support.compat:com.google.android.gms.base:com.google.android.gms.common \
  -J $t/generated-sources/r -F $t/resources.ap_
# aapt refuses two asset names that differ only in case: the fonts go in as they are
(cd src/main && aapt add -v ../../$t/resources.ap_ assets/fonts/*.otf)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
