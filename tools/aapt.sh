#!/bin/bash
# usage: aapt.sh APP_DIR AAR_FILES_DIR TARGET_DIR
# 1) unpacks each AAR into TARGET/aar/<name>/ and merges classes.jar + libs/*.jar into TARGET/classes
# 2) packages the app's res + every AAR's res with Debian's aapt against framework-res.apk,
#    writing R.java (app package + one per AAR package) and resources.ap_
# 3) writes TARGET/test-classes/com/android/tools/test_config.properties for Robolectric
set -euo pipefail
app=$1; aarfiles=$2; target=$3
fw=/usr/share/android-framework-res/framework-res.apk
aars=$target/aar; classes=$target/classes
gen=$target/generated-sources/r; out=$target/android; tcfg=$target/test-classes/com/android/tools
mkdir -p "$aars" "$classes" "$gen" "$out" "$tcfg"
for f in "$aarfiles"/*.aar; do
  d=$aars/$(basename "$f" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; (cd "$d" && jar xf "$f")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$classes" && jar xf "$j" && rm -rf META-INF)
    done
  fi
done
args=(); pkgs=()
for d in "$aars"/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  args+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
# the app's own com.solnoto.ytzh.Manifest is compiled from src; aapt's copy of it is dropped
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M "$app/AndroidManifest.xml" -S "$app/res" "${args[@]}" \
  -I "$fw" -J "$gen" -F "$out/resources.ap_"
pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$app/AndroidManifest.xml" | head -1)
rm -f "$gen/${pkg//.//}/Manifest.java"
cp "$app/AndroidManifest.xml" "$out/AndroidManifest.xml"
cat > "$tcfg/test_config.properties" <<P
android_resource_apk=$out/resources.ap_
android_merged_manifest=$out/AndroidManifest.xml
android_custom_package=$pkg
P
echo "aapt: ${#pkgs[@]} library packages: $extra"
