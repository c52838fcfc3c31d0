#!/bin/bash
# Run by maven-antrun-plugin (generate-sources) from the project root: tools/aar.sh <target dir>
# 1. Explodes classes.jar and libs/*.jar of the AARs that maven-dependency-plugin copied to
#    target/aar/<scope>/ into target/classes (compile) or target/test-classes (test), less META-INF.
# 2. Runs aapt: R for the app and the library packages (target/generated-sources/r) and the
#    resource package Robolectric loads (target/resources.ap_).
set -euo pipefail
T=$1; res=(); pkgs=()
for scope in compile test; do
  dest=$T/classes; [ $scope = test ] && dest=$T/test-classes
  mkdir -p "$dest"
  for aar in "$T"/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aar-x/$(basename "$aar" .aar)
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      # unzip exits 11 when a jar holds nothing but META-INF
      if [ -e "$j" ]; then unzip -qq -o "$j" -x 'META-INF/*' -d "$dest" || [ $? = 11 ]; fi
    done
    if [ $scope = compile ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
      res+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
[ -d src/main/res ] && res=(-S src/main/res "${res[@]}")
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
