#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars, puts their classes on the class path and
# links the app's and their resources with Debian's aapt into R classes and target/resources.ap_.
set -e
cd "$(dirname "$0")"
T=target
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res_first=() res_last=() pkgs=com.cyrono.channel
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-x/$name
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes
  done
  if [ -s "$dir/R.txt" ]; then
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  fi
  [ -d "$dir/res" ] || continue
  # aapt v1 does not know <id name="x"/> in values files.
  grep -rl '<id name=' "$dir/res" | xargs -r sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' || true
  case "$name" in
    com.android.support.appcompat-v7-*|com.android.support.support-compat-*) ;;
    com.android.support.*) res_last+=(-S "$dir/res") ;;
    *) res_first+=(-S "$dir/res") ;;
  esac
done
assets=()
for dir in src/main/assets src/test/assets; do
  [ -d $dir ] && assets+=(-A $dir)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res \
  "${res_first[@]}" "${res_last[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  "${assets[@]}" -J $T/generated-sources/r --custom-package com.unity3d.player --extra-packages "$pkgs" \
  -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
EOF
