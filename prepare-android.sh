#!/bin/bash
# Build step run by Maven at generate-sources: unpacks the AARs that Maven copied to target/aar
# (classes.jar and libs/*.jar onto the class path of the app or, for Robolectric's own AARs, of
# the tests), then links the app's and the AARs' resources with aapt into one package and
# generates ch.galbevel.paycard.R and the libraries' R classes.
set -e
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar/x
mkdir -p $T/aar/x $T/classes $T/test-classes/com/android/tools $T/generated-sources/r src/main/assets
RES=""
for f in $T/aar/*.aar; do
    n=$(basename "$f" .aar)
    d=$T/aar/x/$n
    unzip -qo "$f" -d "$d"
    case $n in androidx.*) out=$T/test-classes ;; *) out=$T/classes ;; esac
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$out"
    done
    case $n in com.android.support.*) [ -d "$d/res" ] && RES="$RES -S $d/res" ;; esac
done
aapt package -f -m --auto-add-overlay \
    --extra-packages android.support.v7.appcompat:android.support.design:android.support.v7.recyclerview \
    -M src/main/AndroidManifest.xml -S src/main/res $RES -A src/main/assets \
    -I $FRAMEWORK -J $T/generated-sources/r -F $T/paycard.apk
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/paycard.apk
android_custom_package=ch.galbevel.paycard
PROPS
