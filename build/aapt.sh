#!/usr/bin/env bash
# Links an app's res/ with the served AARs' res (and the res folders given after --res) against Debian's
# framework-res.apk, writes R for the app package and for every other R package its code or the AARs use,
# the resources package Robolectric loads, and Robolectric's test_config.properties.
# Usage: aapt.sh MODULE_DIR APP_PACKAGE [--res DIR]... [--pkg PACKAGE]... [--non-constant]
set -euo pipefail
mod=$(cd "$1" && pwd); app=$2; shift 2
top=$(cd "$mod/.." && pwd)
res=(); pkgs=(); extra=()
[ ! -d "$mod/res" ] || res+=(-S "$mod/res")
while [ $# -gt 0 ]; do
  case $1 in
    --res) [ ! -d "$2" ] || res+=(-S "$2"); shift 2 ;;
    --pkg) pkgs+=("$2"); shift 2 ;;
    --non-constant) extra+=(--non-constant-id); shift ;;
    *) echo "aapt.sh: unknown $1" >&2; exit 2 ;;
  esac
done
for d in "$top"/support/target/aars/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
assets=()
[ -d "$mod/assets" ] && assets=(-A "$mod/assets")
out=$mod/target
rm -rf "$out/generated-sources/r" && mkdir -p "$out/generated-sources/r" "$out/test-classes/com/android/tools"
extra_pkgs=$(IFS=:; echo "${pkgs[*]:-}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$mod/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" -F "$out/resources.ap_" \
  ${extra_pkgs:+--extra-packages "$extra_pkgs"} "${extra[@]}"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$mod/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=$app
PROPS
[ -d "$mod/assets" ] && echo "android_merged_assets=$mod/assets" >> "$out/test-classes/com/android/tools/test_config.properties"
exit 0
