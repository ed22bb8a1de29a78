#!/bin/bash
# Turns the AARs that maven-dependency-plugin copied into target/aar-deps/{main,test}
# into something plain Maven can use:
#   * classes.jar (+ libs/*.jar) of main AARs  -> target/classes      (compile + test class path)
#   * classes.jar (+ libs/*.jar) of test AARs  -> target/test-classes (test class path only)
#   * res/ of all main AARs + src/main/res     -> aapt -> target/resources.ap_ + R.java
#     (also the R classes of the app's own library packages, from the same resources)
# usage: android-prep.sh <basedir> <buildDir>
set -euo pipefail
BASE=$1; OUT=$2
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
cd "$BASE"
rm -rf "$OUT/aars"; mkdir -p "$OUT/aars" "$OUT/classes" "$OUT/test-classes" "$OUT/generated-sources/r"

unjar() { # $1=jar, $2=destination; class files and resources, without META-INF
  if unzip -Z1 "$1" | grep '^META-INF/' >/dev/null; then unzip -qq -o "$1" -x 'META-INF/*' -d "$2"; else unzip -qq -o "$1" -d "$2"; fi
}
extract() { # $1=unpacked aar dir, $2=destination classes dir
  local d=$1 dest=$2 j
  [ -f "$d/classes.jar" ] && unjar "$d/classes.jar" "$dest"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unjar "$j" "$dest"; done
  return 0
}

RES_ARGS=(); PKGS=(com.selnotor.cavalier.commonui com.xg.updatelib com.xg.scan.google.zxing com.torberex.carplatelpr)
for kind in main test; do
  for a in "$OUT"/aar-deps/$kind/*.aar; do
    [ -f "$a" ] || continue
    d="$OUT/aars/$(basename "$a" .aar)"
    mkdir -p "$d"; unzip -q -o "$a" -d "$d"
    if [ $kind = main ]; then
      extract "$d" "$OUT/classes"
      [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES_ARGS+=(-S "$d/res")
      if [ -s "$d/R.txt" ]; then
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
        case " ${PKGS[*]-} " in *" $p "*) ;; *) PKGS+=("$p");; esac
      fi
    else
      extract "$d" "$OUT/test-classes"
    fi
  done
done

EXTRA=$(IFS=:; echo "${PKGS[*]-}")

"$AAPT" package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${RES_ARGS[@]}" \
  -I "$FRAMEWORK_RES" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -J "$OUT/generated-sources/r" \
  -F "$OUT/resources.ap_"
