#!/bin/sh
# detectprocess.sh PATH...
# Exits 1 when a running process's executable or command line lies under one of the given
# paths, else 0.
ps -e -o pid= -o args= | {
	while read -r pid command; do
		executable=$(readlink "/proc/$pid/exe" 2>/dev/null)
		for path in "$@"; do
			case "$executable" in "$path"/*) exit 1 ;; esac
			case " $command" in *" $path"/*) exit 1 ;; esac
		done
	done
	exit 0
}
