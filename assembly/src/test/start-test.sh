#!/bin/bash
# Start test of the assembled program, run by the build under the display in DISPLAY (Xvfb in CI).
# With a new home folder: the first start asks for the workspace; OK makes <workspace>/NEOPOP from ../default
# and opens it (window title); the log shows the parts created, without errors. The Settings dialog refuses a
# path that is no executable and saves the others; About opens; the output perspective is shown; the window
# layout is reset; Quit saves the preferences and ends the program. The second start reopens the same
# workspace and project; Open Workspace stores another folder; "Reset Workspace Selection and Close GUI" ends
# the program and forgets the workspace, so the third start asks again, and cancelling that dialog uses the
# emergency workspace and quits.
set -e
GUI="$(cd "$1" && pwd)"
WORK="$(mktemp -d)"
trap 'kill $PID 2>/dev/null || true; rm -rf "$WORK"' EXIT

fail() { echo "start test FAILED: $*"; cat "$LOG"; exit 1; }

start() { # home, log
	LOG="$2"
	HOME="$1" "$GUI/neopop-gui" > "$LOG" 2>&1 &
	PID=$!
}

window() { # name pattern: waits up to 60 s for a visible window, prints its id
	for _ in $(seq 120); do
		W=$(xdotool search --onlyvisible --name "$1" 2>/dev/null | head -1)
		[ -n "$W" ] && { echo "$W"; return 0; }
		sleep 0.5
	done
	return 1
}

click() { # window, x, y inside the window
	eval "$(xdotool getwindowgeometry --shell "$1")"
	xdotool mousemove $((X + $2)) $((Y + $3)) click 1
	sleep 1
}

type_into() { # window, x, y of a text field, text
	click "$1" "$2" "$3"
	xdotool key ctrl+a
	xdotool type --delay 20 "$4"
}

log_shows() { # pattern: waits up to 60 s for a log line
	for _ in $(seq 120); do
		grep -q "$1" "$LOG" && return 0
		sleep 0.5
	done
	return 1
}

ends() { # waits up to 30 s for the program to end with status 0
	for _ in $(seq 60); do
		kill -0 $PID 2>/dev/null || { wait $PID; return $?; }
		sleep 0.5
	done
	return 1
}

PREFS="$WORK/home/neopop-gui/conf/.settings/de.zenvarix.ilr.esa.estec.neopop.gui.presenter.prefs"

# First start: the workspace dialog; OK takes the default ~/neopop-gui/workspace.
mkdir "$WORK/home"
start "$WORK/home" "$WORK/first.log"
D=$(window "Select NEOPOP Workspace") || fail "no workspace dialog"
click "$D" 258 95
M=$(window "ESA NEOPOP GUI - Project: NEOPOP") || fail "no main window with the project name"
log_shows "Reading output for run id DEFAULT" || fail "parts not created"
[ -f "$WORK/home/neopop-gui/workspace/NEOPOP/02-OBSSIM/input/obssim.net" ] || fail "default project not made"
! grep -E "ERROR|Exception" "$LOG" || fail "errors in the log"
click "$M" 540 14 # Settings
D=$(window "Edit Settings") || fail "no Settings dialog"
type_into "$D" 430 107 /bin/true # PDF viewer
type_into "$D" 430 141 /etc/passwd # text editor: not an executable
click "$D" 346 250 # Close Dialog
grep -q "pdfViewerExeFilePath=/bin/true" "$PREFS" || fail "PDF viewer not saved"
grep -q "textEditorExeFilePath=textEditorExeFilePath" "$PREFS" || fail "a path that is no executable was saved"
click "$M" 1018 14 # About
D=$(window "About ESA NEOPOP") || fail "no About dialog"
sleep 1
xdotool key Escape
sleep 1
click "$M" 630 14 # Input/Output
log_shows "OutputCategoryPart - Creating GUI elements" || fail "output perspective not shown"
click "$M" 1085 14 # Reset Layout
log_shows "Resetting Window Layout" || fail "window layout not reset"
click "$M" 1155 14 # Quit
ends || fail "Quit did not end the program"
grep -q "workspacePath=$WORK/home/neopop-gui/workspace" "$PREFS" || fail "workspace not saved"
grep -q "projectPath=$WORK/home/neopop-gui/workspace/NEOPOP" "$PREFS" || fail "project not saved"

# Second start: no dialog, the same project.
start "$WORK/home" "$WORK/second.log"
M=$(window "ESA NEOPOP GUI - Project: NEOPOP") || fail "project not reopened"
log_shows "Reading output for run id DEFAULT" || fail "parts not created"
! grep -q "asking user" "$LOG" || fail "workspace asked again"
click "$M" 443 14 # Workspace
D=$(window "Select NEOPOP Workspace") || fail "no workspace dialog"
type_into "$D" 300 35 "$WORK/other"
click "$D" 258 95
window "ESA NEOPOP GUI - Project: NEOPOP" > /dev/null || fail "main window not shown again"
grep -q "workspacePath=$WORK/other" "$PREFS" || fail "other workspace not saved"
click "$M" 540 14 # Settings
D=$(window "Edit Settings") || fail "no Settings dialog"
click "$D" 346 191 # Reset Workspace Selection and Close GUI
ends || fail "resetting the workspace selection did not end the program"
! grep -q "workspacePath" "$PREFS" || fail "workspace selection not reset"

# Third start: the workspace is asked again; cancelling the dialog quits.
start "$WORK/home" "$WORK/third.log"
D=$(window "Select NEOPOP Workspace") || fail "no workspace dialog"
click "$D" 326 95
ends || fail "cancelling the workspace dialog did not end the program"
[ -d "$WORK/home/neopop-gui/conf/emergency-workspace" ] || fail "emergency workspace not used"
echo "start test passed"
