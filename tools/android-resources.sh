#!/usr/bin/env bash
# Android resource step of the Maven build (run from the project root by exec-maven-plugin):
# unpacks the classes of every library aar into target/classes, merges the app's and the
# libraries' resources with Debian's aapt into target/resources.ap_, generates R for the app
# and each library package, and writes the test_config.properties that Robolectric reads.
set -euo pipefail
framework_res=$1
target=target
aars=$target/aars
work=$target/aar-unpacked
rdir=$target/generated-sources/r
mkdir -p "$target/classes/com/android/tools" "$work" "$rdir"

# Packages whose R is kept under src/main/java.
own_r=" androidx.cardview com.jalvefen.blueteeth "
packages=()
res_args=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$work/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # aapt reads ids only in their long form.
    [ -d "$dir/res" ] && find "$dir/res" -path '*/values*' -name '*.xml' \
      -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/MANIFEST.MF'
    done
  fi
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    case "$own_r" in *" $pkg "*) ;; *) packages+=("$pkg") ;; esac
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
# The app's assets and the libraries' (such as ThreeTenABP's time-zone data), in one folder.
assets=$target/merged-assets
rm -rf "$assets"; mkdir -p "$assets"
for dir in "$work"/*/assets src/main/assets; do
  [ -d "$dir" ] && cp -r "$dir"/. "$assets"/
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A "$assets" \
  -I "$framework_res" -J "$rdir" ${extra:+--extra-packages "$extra"} \
  -F "$target/resources.ap_"

root=$(pwd)
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$target/resources.ap_
android_custom_package=com.torrorix.android.reliant
PROPS
