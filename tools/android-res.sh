#!/usr/bin/env bash
# Android steps Maven has no plugin for; run by exec-maven-plugin in generate-sources, after
# maven-dependency-plugin copied every AAR (all scopes, transitive) to target/aars/<scope>/*.aar.
#  1. AAR classes.jar (+ libs/*.jar) -> target/android-libs/{classes,test-classes} (cached), hard-linked afresh into target/classes, target/test-classes each build
#  2. aapt2 compile each AAR res/ (inlining <macro>, unknown to Debian's aapt2 2.19) and src/main/res
#  3. aapt2 link against android-all 12.1's framework resources (API 32) -> target/android/resources.ap_ + R.java
#  4. R classes for every library package (subclasses of the app's R inner classes)
#  5. target/test-classes/com/android/tools/test_config.properties for Robolectric (binary resources)
set -euo pipefail
B=$1 FW=$2
T=$B/target A=$B/target/aars O=$B/target/android G=$B/target/generated-sources/r
command -v aapt2 >/dev/null || { echo "aapt2 missing: run tools/setup.sh (apt-get install aapt unzip)" >&2; exit 1; }
rm -rf "$O" "$G"; mkdir -p "$O/flat" "$G"
# steps 0-2 for the libraries are redone only when the set of AARs changes (L keeps their output)
L=$T/android-libs key=v2-$(find "$A" -name '*.aar' | sort | md5sum | cut -c1-32)
if [ "$(cat "$L/key" 2>/dev/null)" != "$key" ]; then
rm -rf "$L"; mkdir -p "$L/flat" "$L/classes" "$L/test-classes"

# 0. unzip each AAR next to itself
find "$A" -name '*.aar' | while read -r f; do
  rm -rf "${f%.aar}"; unzip -qo "$f" classes.jar 'libs/*' 'res/*' AndroidManifest.xml -d "${f%.aar}" 2>/dev/null || [ $? = 11 ]
done

# 1. classes
for s in compile runtime test; do
  [ -d "$A/$s" ] || continue
  dest=$L/classes; [ $s = test ] && dest=$L/test-classes
  find "$A/$s" \( -name classes.jar -o -path '*/libs/*.jar' \) | sort | while read -r j; do
    unzip -qo "$j" -d "$dest"
  done
  rm -rf "$dest/META-INF/MANIFEST.MF" "$dest/META-INF/versions" "$dest/module-info.class"
done

# 2. compile resources (test-scope AARs carry no resources the app needs)
pkgs=(); n=0
for m in $(find "$A/compile" "$A/runtime" -name AndroidManifest.xml 2>/dev/null | sort); do
  d=$(dirname "$m"); p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)
  [ -d "$d/res" ] || continue
  n=$((n+1)); pkgs+=("$p")
  perl "$B/tools/demacro.pl" "$d/res"
  # the framework resources linked against are API 32's: drop library folders for API 33+ (-v33 ... -v99)
  find "$d/res" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[3-9]|[4-9][0-9])' -exec rm -rf {} +
  aapt2 compile --dir "$d/res" -o "$L/flat/lib$(printf %03d $n).zip"
done
printf '%s\n' "${pkgs[@]}" > "$L/packages"; echo "$key" > "$L/key"
fi
cp "$L"/flat/lib*.zip "$O/flat/"; mapfile -t pkgs < "$L/packages"
# the compilers start from the library classes alone each time (no stale app classes)
rm -rf "$T/classes" "$T/test-classes"; cp -al "$L/classes" "$T/classes"; cp -al "$L/test-classes" "$T/test-classes"
mkdir -p "$T/test-classes/com/android/tools"
[ -d "$B/src/main/res" ] && aapt2 compile --dir "$B/src/main/res" -o "$O/flat/app.zip"

# 3. link: libraries as overlays (later wins), the app's own res last; tools/stable-ids.txt pins the
#    attribute ids the code holds as numbers (ui/attrs/StyleableIds, app/theme/ThemeAttrs, app/core/ResourceIds)
R=(); for z in "$O"/flat/lib*.zip "$O"/flat/app.zip; do if [ -f "$z" ]; then R+=(-R "$z"); fi; done
aapt2 link -o "$O/resources.ap_" -I "$FW" --manifest "$B/src/main/AndroidManifest.xml" \
  --auto-add-overlay "${R[@]}" --stable-ids "$B/tools/stable-ids.txt" --java "$G" --output-text-symbols "$O/R.txt" 2>&1 \
  | grep -v "Unknown chunk type '200'" || true
[ -f "$O/resources.ap_" ] || { echo "aapt2 link failed" >&2; exit 1; }

# 4. library R classes: nested classes extending the app's (made non-final), so a library's
#    getstatic androidx/appcompat/R$styleable.X resolves to the app's field at run time
app=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$B/src/main/AndroidManifest.xml" | head -1)
AR=$G/${app//.//}/R.java
sed -i 's/public static final class /public static class /' "$AR"
types=$(sed -n 's/^  public static class \([a-z_]*\) {.*/\1/p' "$AR")
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  [ "$p" = "$app" ] && continue
  mkdir -p "$G/${p//.//}"
  { echo "package $p;"; echo "public final class R {"
    for t in $types; do echo "  public static final class $t extends $app.R.$t {}"; done
    echo "}"; } > "$G/${p//.//}/R.java"
done

# 5. Robolectric: what the Android Gradle plugin would write
assets=$B/src/main/assets; [ -d "$assets" ] || { assets=$O/assets; mkdir -p "$assets"; }
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_resources=$B/src/main/res
android_merged_assets=$assets
android_resource_apk=$O/resources.ap_
android_custom_package=$app
P
echo "android-res: ${#pkgs[@]} library packages, R for $app, $O/resources.ap_"
