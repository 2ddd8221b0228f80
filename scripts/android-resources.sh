#!/usr/bin/env bash
# Run by the pom at generate-sources, after maven-dependency-plugin copied the AARs to target/aars.
# - unpacks each AAR; its classes.jar and libs/*.jar go into target/classes
#   (androidx.test.* ones, Robolectric's, into target/test-libs for surefire instead);
# - patches the AAR resources that aapt 1 (Debian's aapt, API 29) rejects;
# - runs aapt: R.java (app package and every library package) and target/android/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."

T=target
WORK=$T/aar-unpacked
GEN=$T/generated-sources/r
OUT=$T/android
rm -rf "$WORK" "$GEN" "$OUT" "$T/test-libs"
mkdir -p "$WORK" "$GEN" "$OUT" "$T/test-libs" "$T/classes"

res_dirs=()
packages=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$WORK/$name
  unzip -qo "$aar" -d "$dir"
  case $name in
    androidx.test.*) dest=$T/test-libs ;;
    *) dest=$T/classes ;;
  esac
  # all of it, META-INF/*.kotlin_module included (Kotlin extension functions such as lifecycleScope need it)
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$dest"; fi
  done
  [ "$dest" = "$T/classes" ] || continue
  if [ -d "$dir/res" ]; then
    res_dirs+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

# What aapt 1 rejects in the libraries' resources:
# folders for API 30 and newer
find "$WORK" -path '*/res/*' -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])' -prune -exec rm -rf {} +
# forward references to ids in layouts and other xml: @id/x -> @+id/x
find "$WORK" -path '*/res/*' -name '*.xml' ! -path '*/res/values*' -exec grep -l '"@id/' {} + \
  | xargs -r sed -i 's/"@id\//"@+id\//g'
# <id name=..>, format= on re-declared android: attrs, percent dimens
find "$WORK" -path '*/res/values*' -name '*.xml' -exec grep -lE '<id |<attr (name="android:[^"]*" )?format=|%</dimen>' {} + \
  | xargs -r sed -i -E \
    -e 's/<id (name="[^"]*")[[:space:]]*\/>/<item type="id" \1\/>/g' \
    -e 's/<id (name="[^"]*")>([^<]*)<\/id>/<item type="id" \1>\2<\/item>/g' \
    -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
    -e 's/<attr format="[^"]*" (name="android:)/<attr \1/g' \
    -e 's/<dimen (name="[^"]*")>([^<]*%)<\/dimen>/<item type="dimen" format="fraction" \1>\2<\/item>/g'

app=()
[ -d src/main/res ] && app+=(-S src/main/res)
[ -d src/main/assets ] && app+=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${app[@]}" "${res_dirs[@]}" \
  -J "$GEN" --extra-packages "$extra" \
  -F "$OUT/resources.ap_"
