#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar/classes and target/aar/test-classes, their
# classes onto that class path, then makes R and the resource apk for Robolectric with aapt.
set -e
cd target
dirs=
packages=
for aar in aar/*/*.aar; do
    dir=${aar%.aar}
    unzip -qo "$aar" -d "$dir"
    unzip -qo "$dir/classes.jar" -d "$(basename "$(dirname "$aar")")"
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        dirs="$dirs -S $dir/res"
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
    fi
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay --extra-packages "${packages#:}" \
    -M ../src/main/AndroidManifest.xml -S ../src/main/res $dirs -A ../src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F app.apk
