#!/usr/bin/env bash
# Unzips each AAR that copy-dependencies put in TARGET/aar-files: the whole AAR into
# TARGET/aars/NAME (res/ and AndroidManifest.xml for aapt), its classes into TARGET/classes.
set -euo pipefail
target=$1
rm -rf "$target/aars"
mkdir -p "$target/aars" "$target/classes"
for aar in "$target"/aar-files/*.aar; do
    dir="$target/aars/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$target/classes"; fi
    done
done
