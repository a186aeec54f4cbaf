#!/usr/bin/env bash
# Unpacks the Android libraries (AARs) that Maven copied to target/aar, puts their classes into
# target/classes, and generates R.java for the app, the base library and each library, plus the
# resource package that Robolectric loads.
set -e
cd "$(dirname "$0")"
t=target
rm -rf $t/generated-sources/r
mkdir -p $t/generated-sources/r $t/classes
res=(-S src/main/res); pkgs=(com.solvevel.baselibrary)
for a in $t/aar/*.aar; do
  d=${a%.aar}
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $t/classes
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" $([ -d src/main/assets ] && echo -A src/main/assets) \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r --extra-packages "$extra" -F $t/resources.ap_
# The sources hold their own com/ralrobex/charitable/Manifest.java; aapt's copy goes.
rm -f $t/generated-sources/r/com/ralrobex/charitable/Manifest.java
cp src/main/AndroidManifest.xml $t/AndroidManifest.xml
