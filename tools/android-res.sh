#!/bin/sh
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has
# copied every AAR to target/aars/*.aar (main) and target/test-aars/*.aar (test scope).
#  1. puts each AAR's classes.jar (+ libs/*.jar) on the class path by unpacking it into
#     target/classes (main AARs) or target/test-classes (test-scope AARs, e.g. androidx.test:monitor)
#  2. links app + library resources with Debian's aapt against framework-res.apk (API 29):
#     R.java for the app and for every library package -> target/generated-sources/r
#     binary resources + assets -> target/resources.ap_
#  3. writes com/android/tools/test_config.properties for Robolectric (binary resources mode)
set -eu
B=$(cd "${1:-.}" && pwd)
T="$B/target"
FW="${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
AAPT="${AAPT:-aapt}"
command -v "$AAPT" >/dev/null 2>&1 || { echo "android-res.sh: aapt missing (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FW" ] || { echo "android-res.sh: $FW missing (apt-get install android-framework-res)" >&2; exit 1; }

unjar() { # unjar JAR DESTDIR
  if command -v unzip >/dev/null 2>&1; then unzip -qo "$1" -d "$2"
  else (cd "$2" && jar xf "$1"); fi
}

GEN="$T/generated-sources/r"
rm -rf "$GEN"
mkdir -p "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

S_ARGS=""
PKGS=""
for a in "$T"/aars/*.aar; do
  [ -f "$a" ] || continue
  d="${a%.aar}"; rm -rf "$d"; mkdir -p "$d"; unjar "$a" "$d"
  [ -f "$d/classes.jar" ] && unjar "$d/classes.jar" "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unjar "$j" "$T/classes"; done
  [ -d "$d/res" ] && S_ARGS="$S_ARGS -S $d/res"
  # an R class is needed for each library whose R.txt is non-empty (its code reads <pkg>.R.*)
  if [ -s "$d/R.txt" ]; then
    pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*package="\([^"]*\)".*/\1/p')
    [ -n "$pkg" ] && PKGS="${PKGS:+$PKGS:}$pkg"
  fi
done
for a in "$T"/test-aars/*.aar; do
  [ -f "$a" ] || continue
  d="${a%.aar}"; rm -rf "$d"; mkdir -p "$d"; unjar "$a" "$d"
  [ -f "$d/classes.jar" ] && unjar "$d/classes.jar" "$T/test-classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unjar "$j" "$T/test-classes"; done
done

# the stand-ins' own resources (stubs/res) and their R class
[ -d "$B/stubs/res" ] && S_ARGS="-S $B/stubs/res $S_ARGS" && PKGS="${PKGS:+$PKGS:}br.com.sapereaude.maskedEditText"

ASSETS=""
[ -d "$B/src/main/assets" ] && ASSETS="-A $B/src/main/assets"

# shellcheck disable=SC2086
"$AAPT" package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" \
  -S "$B/src/main/res" $S_ARGS \
  -I "$FW" \
  $ASSETS \
  -J "$GEN" \
  --extra-packages "$PKGS" \
  -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$B/src/main/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.quameren.nmrkbrasil
PROPS
