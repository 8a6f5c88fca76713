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
    # a build folder keeps the AARs of earlier versions: only the newest of each artifact counts
    [ "$aar" = "$(ls "$1/${name%-*}"-[0-9]*.aar | sort -V | tail -1)" ] || { rm -rf "$dir"; continue; }
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2"
    for jar in "$dir"/libs/*.jar; do [ -e "$jar" ] && unzip -q -o "$jar" -d "$2"; done
    if [ -n "$3" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      # what aapt v1 does not read: <id name=".."/>, a format on a framework attr in a styleable, and
      # android:lStar (API 31, androidx.core 1.6+): it becomes a local attr android_lStar, which keeps
      # the styleable index ColorStateListItem_android_lStar that core's classes read
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
        -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' \
        -e 's|<attr name="android:lStar"/>|<attr format="float" name="android_lStar"/>|g' {} +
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
while read -r res; do args+=(-S "$res"); done < "$list"
# R for the packages that have no R.java in the first commit, and for each AAR.
packages="com.dradavo.accumulation:com.draderio:com.evvinor.basic:cn.dradavo.mzldtmodule:com.mz_map_controlas:com.mzdatatransmission"
while read -r p; do packages="$packages:$p"; done < <(sort -u "$list.packages")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" \
  -I "$framework" \
  -J "$target/generated-sources/r" --extra-packages "$packages" \
  -F "$target/resources.ap_"
# The assets go into the package by jar, not by aapt -A: aapt v1 rejects file names that are not
# ASCII (assets/默认工程/...). Files only, stored, so that no directory entry shows up in a listing.
if [ -d "$base/src/main/assets" ]; then
  files=(); while IFS= read -r -d '' f; do files+=("$f"); done < <(cd "$base/src/main" && find assets -type f -print0 | sort -z)
  ap=$(realpath "$target/resources.ap_")
  [ ${#files[@]} -eq 0 ] || (cd "$base/src/main" && LC_ALL=C.UTF-8 jar --update --file "$ap" --no-compress "${files[@]}")
fi
