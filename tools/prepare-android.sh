#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase initialize) after maven-dependency-plugin:copy-dependencies
# has copied every AAR into target/aar-files (main) and target/aar-test-files (test only).
#  0. unzips each AAR into target/aar/<file name>/ (or target/aar-test/...);
#  1. puts each AAR's classes.jar + libs/*.jar contents into target/classes (main) or target/test-classes (test);
#  2. runs aapt v1 over the app res + every AAR res, writing target/resources.ap_ and R.java for every
#     library package (the aapt-generated app R is moved aside: the committed R.java stays the app's R);
#  3. lists symbols from the AARs' R.txt files that are absent from the merged table.
# Usage: prepare-android.sh <basedir> <builddir> <app-package>
set -euo pipefail
BASE=$1
OUT=$2
APP_PKG=$3
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

if ! command -v "$AAPT" >/dev/null 2>&1 || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "prepare-android: needs aapt v1 and $FRAMEWORK_RES (apt-get install -y aapt android-framework-res)" >&2
  exit 1
fi

AAR_MAIN=$OUT/aar
AAR_TEST=$OUT/aar-test
GEN=$OUT/generated-sources/r
mkdir -p "$OUT/classes" "$OUT/test-classes" "$GEN" "$OUT/aapt-app-R"

# ---- 0. unzip the AARs -----------------------------------------------------------------------
unzip_aars() { # <dir of .aar files> <dest root>
  local src=$1 dest=$2 f
  rm -rf "$dest"
  mkdir -p "$dest"
  [ -d "$src" ] || return 0
  for f in "$src"/*.aar; do
    [ -f "$f" ] || continue
    unzip -qo "$f" -d "$dest/$(basename "$f" .aar)"
  done
}
unzip_aars "$OUT/aar-files" "$AAR_MAIN"
unzip_aars "$OUT/aar-test-files" "$AAR_TEST"

# AAR values are written for aapt2; rewrite the two constructs aapt v1 rejects (in our unzipped copies):
#   <id name="x"/>                          -> <item type="id" name="x"/>   ("Found tag id where item is expected")
#   <attr name="android:alpha" format="float"/> in a declare-styleable -> drop the format
#                                              ("Attribute "android:alpha" has already been defined")
find "$AAR_MAIN" -path '*/res/values*/*.xml' -type f -print0 | xargs -0 -r perl -0pi -e '
  s{<id(\s+name="[^"]*"\s*)/>}{<item type="id"$1/>}g;
  s{<id(\s+name="[^"]*"\s*)>\s*</id>}{<item type="id"$1/>}g;
  s{<attr\b[^>]*>}{ my $t = $&; $t =~ s/\s+format="[^"]*"// if $t =~ /name="android:/; $t }ge;
'

# ---- 1. AAR classes -------------------------------------------------------------------------
extract() { # <aar dirs root> <dest>
  local root=$1 dest=$2 d j
  [ -d "$root" ] || return 0
  for d in "$root"/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] || continue
      # -o overwrite (META-INF/MANIFEST.MF collisions are harmless)
      unzip -qo "$j" -d "$dest"
    done
  done
}
extract "$AAR_MAIN" "$OUT/classes"
extract "$AAR_TEST" "$OUT/test-classes"

# ---- 2. aapt --------------------------------------------------------------------------------
# aapt v1 aborts ("First type is not attr!") unless attr is type 0x01, but the committed R.java has attr at
# 0x7f03 (aapt2's order). So aapt gets a staged copy of the app res whose public.xml swaps the type ids
# 0x7f01 <-> 0x7fTT (TT = the committed attr type; entry indexes unchanged), and ResTypeRemap.java swaps
# them back afterwards in the .ap_ and in the generated R.java/R.txt files.
APP_RES=$OUT/app-res
rm -rf "$APP_RES" && cp -r "$BASE/src/main/res" "$APP_RES"
# pin every id of the committed R.java (styleable needs no pin)
R_JAVA="$BASE/src/main/java/$(echo "$APP_PKG" | tr . /)/R.java"
perl -ne 'BEGIN { print qq{<?xml version="1.0" encoding="utf-8"?>\n<resources>\n} }
  $t = $1 if /public static final class (\w+)/;
  if ($t ne "styleable" && /public static int (\w+) = (0x7f[0-9a-fA-F]{6});/) {
    ($n, $v) = ($1, $2); $n =~ s{_}{.}g if $t eq "style";  # R.java writes the dots of style names as underscores
    print qq{    <public type="$t" name="$n" id="$v"/>\n};
  }
  END { print "</resources>\n" }' "$R_JAVA" > "$APP_RES/values/public.xml"
ATTR_TYPE_ID=$(sed -n 's/.*type="attr"[^>]*id="0x7f\([0-9a-fA-F][0-9a-fA-F]\).*/\1/p' "$APP_RES/values/public.xml" 2>/dev/null | head -n 1 | tr A-F a-f)
if [ -n "$ATTR_TYPE_ID" ] && [ "$ATTR_TYPE_ID" != "01" ]; then
  T=$ATTR_TYPE_ID perl -pi -e 's{id="0x7f(01|$ENV{T})}{ "id=\"0x7f" . (lc($1) eq "01" ? $ENV{T} : "01") }gie' "$APP_RES/values/public.xml"
else
  ATTR_TYPE_ID=""
fi
# aapt v1 checks <public type="id"> before it has seen the layouts' @+id: declare those ids as values too
if [ -f "$APP_RES/values/public.xml" ]; then
  { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
    sed -n 's/.*type="id"[^>]*name="\([^"]*\)".*/    <item type="id" name="\1"\/>/p' "$APP_RES/values/public.xml"
    echo '</resources>'; } > "$APP_RES/values/generated_public_ids.xml"
fi
res_args=(-S "$APP_RES")
pkgs=()
for d in "$AAR_MAIN"/*/; do
  if [ -d "${d}res" ] && [ -n "$(ls -A "${d}res")" ]; then
    res_args+=(-S "${d}res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -n 1)
  # a library needs an R class when its R.txt is not empty
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && [ -s "${d}R.txt" ]; then
    pkgs+=("$pkg")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

asset_args=()
[ -d "$BASE/src/main/assets" ] && asset_args=(-A "$BASE/src/main/assets")

rm -rf "$GEN" && mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" "${asset_args[@]}" \
  --extra-packages "$extra" \
  -J "$GEN" \
  --output-text-symbols "$OUT" \
  -F "$OUT/resources-aapt.ap_"

# the committed R.java is the app's R: keep aapt's copy aside for the id check
app_dir=$(echo "$APP_PKG" | tr . /)
mkdir -p "$OUT/aapt-app-R"
mv "$GEN/$app_dir/R.java" "$OUT/aapt-app-R/R.java"

# move attr to the committed type id everywhere (arsc, compiled XML, R.java files, R.txt)
moves=()
[ -n "$ATTR_TYPE_ID" ] && moves+=("attr=0x$ATTR_TYPE_ID")
java "$BASE/tools/ResTypeRemap.java" "$OUT/resources-aapt.ap_" "$OUT/resources.ap_" "${moves[@]}" \
  -- "$GEN" "$OUT/aapt-app-R" "$OUT/R.txt"

# ---- 3. every resource an AAR expects must exist ---------------------------------------------
lib_rtxt=()
for d in "$AAR_MAIN"/*/; do [ -s "${d}R.txt" ] && lib_rtxt+=("${d}R.txt"); done
missing=0
rm -f "$OUT/missing-library-resources.txt"
if [ ${#lib_rtxt[@]} -gt 0 ]; then
  missing=$(awk 'FNR == NR { seen[$2 " " $3] = 1; next }
                 !(($2 " " $3) in seen) { n++; print FILENAME ": " $2 "/" $3 > "'"$OUT"'/missing-library-resources.txt" }
                 END { print n + 0 }' "$OUT/R.txt" "${lib_rtxt[@]}")
fi
echo "prepare-android: $(( ${#res_args[@]} / 2 )) res dirs, $(echo "$extra" | tr : '\n' | wc -l) library R packages, $missing symbols listed in AAR R.txt files are absent from the merged table (see target/missing-library-resources.txt; R.txt lists what a library could see at its build, not only what it uses)"
