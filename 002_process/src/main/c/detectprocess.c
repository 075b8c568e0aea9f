/*
 * detectprocess PATH...: exits 1 when a running process's image path lies under one of the
 * given paths, else 0. The Windows counterpart of detectprocess.sh.
 */
#include <windows.h>
#include <tlhelp32.h>
#include <wchar.h>

static int under(const wchar_t *image, const wchar_t *path)
{
	size_t length = wcslen(path);

	while (length > 0 && (path[length - 1] == L'\\' || path[length - 1] == L'/'))
		length--;
	return length > 0 && _wcsnicmp(image, path, length) == 0 && (image[length] == L'\\' || image[length] == L'/');
}

int wmain(int argc, wchar_t **argv)
{
	PROCESSENTRY32W entry;
	HANDLE snapshot = CreateToolhelp32Snapshot(TH32CS_SNAPPROCESS, 0);
	int running = 0, i;

	if (snapshot == INVALID_HANDLE_VALUE)
		return 0;
	entry.dwSize = sizeof entry;
	for (BOOL more = Process32FirstW(snapshot, &entry); more && !running; more = Process32NextW(snapshot, &entry)) {
		wchar_t image[MAX_PATH * 4];
		DWORD size = sizeof image / sizeof image[0];
		HANDLE process = OpenProcess(PROCESS_QUERY_LIMITED_INFORMATION, FALSE, entry.th32ProcessID);

		if (process == NULL)
			continue;
		if (QueryFullProcessImageNameW(process, 0, image, &size))
			for (i = 1; i < argc && !running; i++)
				running = under(image, argv[i]);
		CloseHandle(process);
	}
	CloseHandle(snapshot);
	return running;
}
