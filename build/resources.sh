#!/usr/bin/env bash
# Build step run by maven-antrun (generate-sources): unpacks the AARs that copy-dependencies put
# in target/aars, then runs Debian's aapt over src/main/res and the AARs' res to write R.java
# for the app's packages and the libraries' packages, the ButterKnife R2 copies and the
# resource package Robolectric loads (target/resources.ap_).
set -euo pipefail
FRAMEWORK_RES="${1:-/usr/share/android-framework-res/framework-res.apk}"
T="${2:-target}"
GEN=$T/generated-sources/r

unpack() { # $1 aar folder, $2 classes folder
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    fi
    mkdir -p "$2"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
  done
}
unpack "$T/aars/main" "$T/classes"
unpack "$T/aars/test" "$T/test-classes"

# Own packages that use an R of their own; the hand-written com.garmetor.sdk.* R classes stay.
OWN="com.oblabex.broker.account:com.oblabex.broker.business:com.oblabex.broker.equity\
:com.oblabex.broker.member:com.oblabex.broker.message:com.oblabex.broker.pay\
:com.oblabex.broker.renter:com.oblabex.broker.room:com.oblabex.broker.user\
:com.oblabex.broker.wallet:com.oblabex.broker.zmxy:com.oblabex.commonlib\
:com.garmetor.lib.payment:com.garmetor.hybrid.mgjsservice:com.garmetor.hybrid.mgwebkit\
:com.garmetor.widget.mgbanner:com.garmetor.widget.mgitem:com.garmetor.widget.mglineview\
:com.garmetor.widget.mglinkedlist:com.garmetor.widget.mglinkedlistview\
:com.garmetor.widget.mglistpicker:com.garmetor.widget.mgmilestoneview\
:com.garmetor.widget.mgmultistatus:com.garmetor.widget.mgpassworddialog\
:com.garmetor.widget.mgsectionimagesview:com.garmetor.widget.mgsplashview\
:com.garmetor.widget.mgtwowayrecyclerview"

RES=(-S src/main/res)
LIBS=""
for dir in $T/aar/*/; do
  if [ -d "$dir/res" ]; then RES+=(-S "$dir/res"); fi
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -n "$pkg" ]; then LIBS="$LIBS:$pkg"; fi
done

mkdir -p "$GEN" $T/aapt
if ! aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I "$FRAMEWORK_RES" "${RES[@]}" $( [ -d src/main/assets ] && echo -A src/main/assets) \
    --extra-packages "$OWN$LIBS" -J "$GEN" --output-text-symbols $T/aapt \
    -F $T/resources.ap_ 2> $T/aapt/errors.txt; then
  cat $T/aapt/errors.txt >&2
  echo "aapt failed" >&2
  exit 1
fi

# ButterKnife R2: the module's R with its fields final (they already are in an app build).
for m in room member message pay equity; do
  d=$GEN/com/oblabex/broker/$m
  sed -e 's/public final class R {/public final class R2 {/' "$d/R.java" > "$d/R2.java"
done
