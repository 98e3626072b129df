#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into target/classes, androidx.test into target/test-classes)
# and runs aapt over the app's res and every AAR's res: R.java and target/res/resources.ap_.
set -euo pipefail
T=target; mkdir -p $T/aars $T/classes $T/test-classes $T/generated-sources/r $T/res
res=(); pkgs=()
for aar in $(tr ':' '\n' < $T/aars.txt); do
  d=$T/aars/$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")-$(basename "$aar" .aar)
  [ -d "$d" ] || { mkdir -p "$d"; unzip -qq -o "$aar" -d "$d"; }
  out=$T/classes; case "$aar" in */androidx/test/*) out=$T/test-classes;; esac
  [ -f "$d/classes.jar" ] && (cd "$out" && unzip -qq -o "$OLDPWD/$d/classes.jar")
  case "$aar" in */androidx/test/*) continue;; esac
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -d "$d/res" ] && pkgs+=("$p")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $T/generated-sources/r -F $T/res/resources.ap_
echo "$T/classes:$(cat $T/jars.txt)" > $T/classpath.txt
