#!/usr/bin/env bash
# Android "mini AGP" for the Maven build (called from exec-maven-plugin in generate-sources).
#  1. unzip classes.jar (+ libs/*.jar) of every AAR copied by maven-dependency-plugin:
#       target/aar/main/*.aar -> target/classes        (compile + test classpath)
#       target/aar/test/*.aar -> target/test-classes   (test classpath only)
#  2. aapt (v1, Debian) packages src/main/res + every AAR's res/ into target/app.ap_ and writes
#     R.java for the app package and for every AAR package that has resources (--extra-packages)
#     into target/generated-sources/r
#  3. writes Robolectric's com/android/tools/test_config.properties (binary resources mode)
#  4. writes the app's BuildConfig (VERSION_NAME from the manifest), as Android's build would
# Usage: build-android.sh <target dir> <app package>
set -euo pipefail
T="$(cd "$1" && pwd)"
APP_PKG="$2"
BASE="$(cd "$(dirname "$0")" && pwd)"
FRAMEWORK_RES="${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
AAPT="${AAPT:-aapt}"
MANIFEST="$BASE/src/main/AndroidManifest.xml"
APP_RES="$BASE/src/main/res"

command -v "$AAPT" >/dev/null || { echo "build-android.sh: aapt not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "build-android.sh: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

STAMP="$T/android/.stamp"
# up to date? (nothing newer than the stamp among the AARs, app res, manifest, this script)
if [ -f "$STAMP" ] && [ -f "$T/classes/.aar-classes" ] \
   && [ -z "$(find "$T/aar" "$APP_RES" "$MANIFEST" "$0" -newer "$STAMP" -print -quit)" ]; then
  echo "build-android.sh: up to date"
  exit 0
fi

rm -rf "$T/android" "$T/generated-sources/r"
mkdir -p "$T/android/x" "$T/android/res" "$T/generated-sources/r" "$T/classes" "$T/test-classes"

# ---------------------------------------------------------------- 1 + collect resources
RES_ARGS=()
PKGS=()
for scope in main test; do
  [ -d "$T/aar/$scope" ] || continue
  dest="$T/classes"; [ "$scope" = test ] && dest="$T/test-classes"
  for aar in "$T/aar/$scope"/*.aar; do
    name="$(basename "$aar" .aar)"
    x="$T/android/x/$name"
    mkdir -p "$x"
    unzip -qo "$aar" -d "$x"
    for jar in "$x/classes.jar" "$x"/libs/*.jar; do
      [ -f "$jar" ] || continue
      # module-info / multi-release entries would turn target/classes into a (broken) module
      unzip -qo "$jar" -d "$dest" -x 'module-info.class' 'META-INF/versions/*' 'META-INF/*.SF' \
        'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' 2>/dev/null || [ $? -eq 11 ]
    done
    if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
      pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)"
      r="$T/android/res/$name"
      cp -r "$x/res" "$r"
      RES_ARGS+=(-S "$r")
      if [ "$pkg" != "$APP_PKG" ]; then
        PKGS+=("$pkg")
        cat "$x/R.txt" >> "$T/android/rtxt-${pkg}" 2>/dev/null || true
      fi
    fi
  done
done
touch "$T/classes/.aar-classes"

# ---------------------------------------------------------------- resource fix-ups for aapt v1 / API 29 framework
# android:lStar (API 31) is unknown to the API-29 framework-res.apk ("No resource found that matches the
# given name: attr 'android:lStar'"). It appears in androidx.core's ColorStateListItem styleable and in
# res/color*/ files. In the styleable, swap it for a same-named local attr so R.styleable keeps a field
# ColorStateListItem_android_lStar (core's ColorStateListInflaterCompat reads it; it is simply never set);
# in color files drop the attribute (app:lStar stays).
grep -rl 'android:lStar' "$T/android/res" 2>/dev/null | while read -r f; do
  sed -i -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#' \
         -e 's/ android:lStar="[^"]*"//g' "$f"
done

# aapt2 shorthand <id name="x"/> (activity, lifecycle, savedstate, core-viewtree) -> aapt v1 <item type="id" .../>
grep -rl '<id ' "$T/android/res" 2>/dev/null | while read -r f; do
  sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' "$f"
done

# ---------------------------------------------------------------- 2. aapt
EXTRA=$(IFS=:; echo "${PKGS[*]}" | tr ':' '\n' | sort -u | paste -sd:)
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -S "$APP_RES" "${RES_ARGS[@]}" \
  -I "$FRAMEWORK_RES" \
  --min-sdk-version 24 --target-sdk-version 34 \
  --extra-packages "$EXTRA" \
  -J "$T/generated-sources/r" -F "$T/android/app.ap_" \
  > "$T/android/aapt.log" 2>&1 || { cat "$T/android/aapt.log" >&2; exit 1; }
cp "$MANIFEST" "$T/android/AndroidManifest.xml"

# aapt writes the *whole* table into every extra package's R.java (64 x 10k lines = 37 MB of Java).
# Keep only the symbols listed in that library's R.txt (what AGP's non-transitive R would give) and drop javadoc.
for rt in "$T"/android/rtxt-*; do
  pkg="${rt##*/rtxt-}"
  rj="$T/generated-sources/r/${pkg//.//}/R.java"
  [ -f "$rj" ] || continue
  awk '
    FNR==NR { keys[$2 " " $3]=1; next }
    incomment { if ($0 ~ /\*\//) incomment=0; next }
    /^[[:space:]]*\/\*/ { if ($0 !~ /\*\//) incomment=1; next }
    /public static final class [A-Za-z_]+/ { cls=$0; sub(/.*class /,"",cls); sub(/[^A-Za-z_].*/,"",cls); print; next }
    /public static final int\[\] / { n=$0; sub(/.*int\[\] /,"",n); sub(/[^A-Za-z0-9_].*/,"",n);
        keep=((cls " " n) in keys); inarr=($0 !~ /;/); if (keep) print; next }
    inarr { if (keep) print; if ($0 ~ /;/) inarr=0; next }
    /public static final int / { n=$0; sub(/.*int /,"",n); sub(/[^A-Za-z0-9_].*/,"",n); if ((cls " " n) in keys) print; next }
    { print }
  ' "$rt" "$rj" > "$rj.tmp" && mv "$rj.tmp" "$rj"
done

# ---------------------------------------------------------------- 3. Robolectric binary-resources config
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$T/android/AndroidManifest.xml
android_resource_apk=$T/android/app.ap_
android_custom_package=$APP_PKG
EOF

# ---------------------------------------------------------------- 4. BuildConfig
VERSION_NAME="$(sed -n 's/.*android:versionName="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)"
cat > "$T/generated-sources/r/${APP_PKG//.//}/BuildConfig.java" <<EOF
package $APP_PKG;

public final class BuildConfig {
    public static final String VERSION_NAME = "$VERSION_NAME";
}
EOF
touch "$STAMP"
echo "build-android.sh: $(ls "$T/aar/main" | wc -l) main + $(ls "$T/aar/test" 2>/dev/null | wc -l) test AARs, R for ${#PKGS[@]} library packages"
