#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class path, and runs Debian's aapt
# over the app's and the AARs' resources: R classes into target/generated-sources/r, the resource
# package (with the assets) that Robolectric loads into target/resources.ap_.
set -euo pipefail
target="$1"; base="$2"
framework=/usr/share/android-framework-res/framework-res.apk
unpack() { # $1 folder of AARs, $2 classes folder, $3 res folder (or empty)
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); dir="$target/aar/$name"
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2"
    for jar in "$dir"/libs/*.jar; do [ -e "$jar" ] && unzip -q -o "$jar" -d "$2"; done
    if [ -n "$3" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      # what aapt v1 does not read: <id name=".."/>, and a format on a framework attr in a styleable
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
        -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' {} +
      echo "$dir/res" >> "$3"
      sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1 >> "$3.packages"
    fi
  done
}
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
list="$target/aar-res.txt"; rm -f "$list" "$list.packages"; touch "$list" "$list.packages"
unpack "$target/aar-main" "$target/classes" "$list"
unpack "$target/aar-test" "$target/test-classes" ""
args=()
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
while read -r res; do args+=(-S "$res"); done < "$list"
# R for the packages that have no R.java in the first commit, and for each AAR.
packages="com.dradavo.accumulation:com.draderio:com.evvinor.basic:cn.dradavo.mzldtmodule:com.mz_map_controlas:com.mzdatatransmission"
while read -r p; do packages="$packages:$p"; done < <(sort -u "$list.packages")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" \
  -I "$framework" \
  -J "$target/generated-sources/r" --extra-packages "$packages" \
  -F "$target/resources.ap_"
