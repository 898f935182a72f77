#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks each AAR that target/aar holds, puts its classes in
# target/classes, and makes R and the resource package Robolectric loads with one aapt run.
set -euo pipefail
base=$(cd "$(dirname "$0")" && pwd)
t="$base/target"
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=(-S "$base/src/main/res")
assets=(-A "$base/src/main/assets")
pkgs="com.symerel.videoeditorlib:com.example.libvideotogif"
for aar in "$t"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$t/aar/$name"
  if [ ! -d "$dir" ]; then
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$t/classes"
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$t/classes"; done
    # aapt v1 reads only <item type="id">, not the short <id> tag some AARs use.
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
  fi
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  [ -d "$dir/assets" ] && assets+=(-A "$dir/assets")
  if [ -s "$dir/R.txt" ]; then
    pkgs="$pkgs:$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  fi
done
rm -f "$t/resources.ap_"
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -F "$t/resources.ap_" -J "$t/generated-sources/r" --extra-packages "$pkgs" 2>&1 | grep -v 'iCCP' || true
[ -f "$t/resources.ap_" ] || { echo "aapt failed"; exit 1; }
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.weltario.vedio
EOF
