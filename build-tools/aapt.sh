#!/usr/bin/env bash
# Makes R.java and the resource package with Debian's aapt: the app's res/ first, then each
# unzipped AAR's res/ (from build-tools/android-libs), with an R for every AAR package too.
# Usage: aapt.sh MANIFEST RES_DIR AARS_DIR R_OUT_DIR APK_OUT
set -euo pipefail
manifest=$1 res=$2 aars=$3 rout=$4 apk=$5
args=() packages=()
for dir in "$aars"/*/; do
    [ -d "$dir/res" ] && args+=(-S "$dir/res")
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$package" ] && packages+=("$package")
done
mkdir -p "$rout"
aapt package -f -m --auto-add-overlay -J "$rout" -M "$manifest" -S "$res" "${args[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$apk"
