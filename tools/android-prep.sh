#!/usr/bin/env bash
# usage: android-prep.sh <basedir> <build dir> <framework jar|apk> <app package>   (generate-sources)
set -euo pipefail
base=$(cd "$1" && pwd); out=$(cd "$2" && pwd); fw=$3; pkg=$4; here=$(cd "$(dirname "$0")" && pwd)
rm -rf "$out/aar"; mkdir -p "$out/classes"; libres=(); pkgs=()
for f in "$out"/aar-files/*.aar; do  # 1) AAR classes.jar + libs/*.jar -> build output dir (on every class path)
  d="$out/aar/$(basename "$f" .aar)"; mkdir -p "$d"
  unzip -qo "$f" classes.jar 'libs/*.jar' 'res/*' AndroidManifest.xml R.txt -d "$d" 2>/dev/null || [ $? -eq 11 ]
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$out/classes"; fi; done
  if [ -d "$d/res" ]; then libres+=("$d/res"); fi
  if [ -s "$d/R.txt" ]; then  # the library's code reads <its package>.R
    p=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$p" ] && [ "$p" != "$pkg" ]; then pkgs+=("$p"); fi
  fi
done
for p in ${EXTRA_R_PACKAGES:-}; do pkgs+=("$p"); done  # own modules that read <their package>.R
for r in ${EXTRA_RES:-}; do libres+=("$base/$r"); done  # stand-ins' library resources (stubs/), like an AAR's
rm -f "$out/classes/META-INF/MANIFEST.MF"; [ ${#libres[@]} -gt 0 ] && python3 "$here/aapt1-compat.py" "${libres[@]}"  # 2)
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
gen="$out/generated-sources/r"; rm -rf "$gen" "$out/flat"; mkdir -p "$gen" "$out/flat"  # 3) R.java + resources APK
if [ "${AAPT:-aapt}" = aapt2 ]; then  # Debian's aapt package also ships aapt2 (2.19): knows res/navigation
  ov=(); i=100; for r in "${libres[@]}" "$base/src/main/res"; do  # later -R wins: app last
    i=$((i+1)); aapt2 compile --dir "$r" -o "$out/flat/$i.zip"; ov+=(-R "$out/flat/$i.zip"); done
  aapt2 link --auto-add-overlay -I "$fw" --manifest "$base/src/main/AndroidManifest.xml" "${ov[@]}" "${assets[@]}" \
    --java "$gen" -o "$out/app.ap_"
else
  args=(-S "$base/src/main/res"); for r in "${libres[@]}"; do args+=(-S "$r"); done  # first -S wins: app first
  aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
    -I "$fw" "${args[@]}" "${assets[@]}" -J "$gen" -F "$out/app.ap_"
fi
appR="$gen/${pkg//.//}/R.java"  # 4) library R = subclasses of the app's (non-final) R.<type>
sed -i 's/^\( *\)public static final class \([a-z_]*\) {/\1public static class \2 {/' "$appR"
types=$(sed -n 's/^ *public static class \([a-z_]*\) {.*/\1/p' "$appR")
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do mkdir -p "$gen/${p//.//}"
  { echo "package $p; public final class R {"
    for t in $types; do echo "  public static final class $t extends $pkg.R.$t {}"; done; echo "}"; } > "$gen/${p//.//}/R.java"
done
cp -r "$gen/." "$out/src-main/"; cfg="$out/test-classes/com/android/tools"; mkdir -p "$cfg"  # 5) for Robolectric
{ echo "android_resource_apk=$out/app.ap_"; echo "android_merged_manifest=$base/src/main/AndroidManifest.xml"
  echo "android_custom_package=$pkg"; [ -d "$base/src/main/assets" ] && echo "android_merged_assets=$base/src/main/assets"
} > "$cfg/test_config.properties"
echo "android-prep: ${#libres[@]} AAR res dirs, $(printf '%s\n' "${pkgs[@]}" | sort -u | grep -c .) library R packages"
