/*
 * MSVC2008PackageCheck: exits 0 when an uninstall entry of the Microsoft Visual C++ 2008
 * Redistributable is registered, in the native or the 32-bit (WOW6432Node) registry view,
 * else 1. CheckOSUtils.IsMSVC2008PackageInstalled() runs it from <bundle root>/utils.
 */
#include <windows.h>
#include <wchar.h>

static const wchar_t UNINSTALL[] = L"SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall";
static const wchar_t PACKAGE[] = L"Microsoft Visual C++ 2008 Redistributable";

static int registered(REGSAM view)
{
	HKEY uninstall;
	wchar_t name[256], display[512];
	DWORD index, length, size;
	int found = 0;

	if (RegOpenKeyExW(HKEY_LOCAL_MACHINE, UNINSTALL, 0, KEY_READ | view, &uninstall) != ERROR_SUCCESS)
		return 0;
	for (index = 0; !found; index++) {
		length = sizeof name / sizeof name[0];
		if (RegEnumKeyExW(uninstall, index, name, &length, NULL, NULL, NULL, NULL) != ERROR_SUCCESS)
			break;
		size = sizeof display - sizeof display[0];
		if (RegGetValueW(uninstall, name, L"DisplayName", RRF_RT_REG_SZ, NULL, display, &size) == ERROR_SUCCESS
				&& wcsstr(display, PACKAGE) != NULL)
			found = 1;
	}
	RegCloseKey(uninstall);
	return found;
}

int wmain(void)
{
	return registered(KEY_WOW64_64KEY) || registered(KEY_WOW64_32KEY) ? 0 : 1;
}
