#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin): unpacks the AARs that Maven copied to target/aar
# (their classes into target/aar-classes) and compiles src/main/res with every AAR's res into
# target/res.apk (read by Robolectric, assets included) and R.java for each package.
set -euo pipefail
cd "$(dirname "$0")"
rm -rf target/aar-x target/aar-classes target/generated-sources/r
mkdir -p target/aar-x target/aar-classes target/generated-sources/r
res=() pkgs=com.ralvodex.kunyinkads
for a in target/aar/*.aar; do
  d=target/aar-x/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d target/aar-classes; fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
done
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -A src/main/assets \
  --extra-packages "$pkgs" -m -J target/generated-sources/r -F target/res.apk
