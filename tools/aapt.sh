#!/usr/bin/env bash
# Run by maven-antrun-plugin (generate-sources). Args: <basedir> <build dir> <opencv jar>
# Compiles app + AAR resources with Debian's aapt into:
#   <build>/generated-sources/r/**/R.java   (app R with final ids + one R per library package that references its R)
#   <build>/resources.ap_              (binary resources used by Robolectric)
#   <build>/test-classes/com/android/tools/test_config.properties
set -euo pipefail
BASE=$1; OUT=$2; JAR=$3
FW=/usr/share/android-framework-res/framework-res.apk
MANIFEST=$BASE/src/main/AndroidManifest.xml
APPPKG=$(tr '\n' ' ' < "$MANIFEST" | grep -o 'package="[^"]*"' | head -1 | cut -d'"' -f2)
GEN=$OUT/generated-sources/r
AP=$OUT/resources.ap_
rm -rf "$GEN" "$OUT/aar" "$OUT/aar-test"; mkdir -p "$GEN" "$OUT/test-classes/com/android/tools" "$OUT/classes"
# explode each AAR into target/aar/<group.artifact-version>/ (or target/aar-test/...), and put its
# classes.jar + libs/*.jar contents on the main (target/classes) or test (target/test-classes) class path
explode() { # <aar dir> <exploded root> <class dir>
  [ -d "$1" ] || return 0
  for f in "$1"/*.aar; do
    local x="$2/$(basename "$f" .aar)"; mkdir -p "$x"; unzip -q -o "$f" -d "$x"
    for j in "$x"/classes.jar "$x"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -x 'META-INF/*' -d "$3" || [ $? -eq 11 ]; fi  # 11 = jar had only META-INF
    done
  done
}
explode "$OUT/aar-files/main" "$OUT/aar" "$OUT/classes"
explode "$OUT/aar-files/test" "$OUT/aar-test" "$OUT/test-classes"
S_ARGS=(-S "$BASE/src/main/res" -S "$BASE/stubs/res")
PKGS=()
for d in "$OUT"/aar/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f | head -1)" ]; then S_ARGS+=(-S "$d/res"); fi
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | grep -o 'package="[^"]*"' | head -1 | cut -d'"' -f2)
  # a library needs an R class iff its classes reference <pkg>/R$...
  refs=0; [ -f "$d/classes.jar" ] && refs=$(unzip -p "$d/classes.jar" '*.class' 2>/dev/null | grep -a -c "${pkg//.//}/R\\$" || true)
  if [ "${refs:-0}" -gt 0 ]; then
    case " ${PKGS[*]-} " in *" $pkg "*) ;; *) PKGS+=("$pkg");; esac
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
echo "[aapt.sh] extra packages: $EXTRA"
CMD=(aapt package -f -m --auto-add-overlay --no-crunch
     -M "$MANIFEST" -I "$FW" "${S_ARGS[@]}"
     -J "$GEN" --extra-packages "$EXTRA" -F "$AP")
echo "[aapt.sh] ${CMD[*]}" > "$OUT/aapt-command.txt"
"${CMD[@]}"
# Native libraries that the app's own System.loadLibrary calls ask for, on surefire's java.library.path:
# OpenCV's Linux build (from the served org.openpnp:opencv jar) under the name the app loads,
# and the face-landmark library's stand-in.
mkdir -p "$OUT/native"
case "$(uname -m)" in x86_64) ARCH=x86_64;; aarch64|arm64) ARCH=ARMv8;; *) echo "unsupported arch"; exit 1;; esac
unzip -q -o -j "$JAR" "nu/pattern/opencv/linux/$ARCH/libopencv_java*.so" -d "$OUT/native"
mv -f "$OUT"/native/libopencv_java4*.so "$OUT/native/libopencv_java3.so"
# The face-landmark JNI library is a stand-in (stubs/people_det.c)
gcc -shared -fPIC -o "$OUT/native/libpeople_det.so" "$BASE/stubs/people_det.c"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$MANIFEST
android_resource_apk=$AP
android_custom_package=$APPPKG
P
