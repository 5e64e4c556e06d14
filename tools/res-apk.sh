#!/bin/bash
# Builds what Robolectric reads as the app's resources: the resource apk (src/main/res and the
# assets in src/main/assets, with the ids of the checked-in com/jr/pltj/ydjd/R.java, which
# JRResource reads by reflection) and com/android/tools/test_config.properties.
# Usage: tools/res-apk.sh OUT_DIR (the build passes target/android).
set -e
cd "$(dirname "$0")/.."
out=$(realpath -m "$1")
mkdir -p "$out/config/com/android/tools"
# every id of R.java as aapt2's stable ids ("package:type/name = 0x7f......")
awk '/static final class/ { type = $5 }
     type != "styleable" && /public static final int [A-Za-z0-9_]+ = [0-9]+;/ {
       sub(";", "", $7); printf "com.jr.pltj.ydjd:%s/%s = 0x%08x\n", type, $5, $7 }' \
  src/main/java/com/jr/pltj/ydjd/R.java > "$out/stable-ids.txt"
rm -f "$out/compiled.zip"
aapt2 compile --dir src/main/res -o "$out/compiled.zip"
aapt2 link -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml --stable-ids "$out/stable-ids.txt" \
  -A src/main/assets -o "$out/res.apk" "$out/compiled.zip"
cat > "$out/config/com/android/tools/test_config.properties" <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$out/res.apk
android_custom_package=com.jr.pltj.ydjd
END
