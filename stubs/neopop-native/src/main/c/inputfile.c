/* Stand-in for the input-file reader and writer of the native library "neopop"; see inputfile.h. */
#define _POSIX_C_SOURCE 200809L

#include "inputfile.h"

#include <errno.h>
#include <limits.h>
#include <locale.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

/* Doubles are written and read in the C locale, whatever locale the process runs in. */
static locale_t c_locale(void)
{
	static locale_t c;

	if (c == (locale_t) 0)
		c = newlocale(LC_ALL_MASK, "C", (locale_t) 0);
	return c;
}

/* 1 for a value line (stored in *e), 0 for a comment or blank line, -1 for anything else. */
static int parse_line(const char *line, struct ifile_entry *e)
{
	const char *p = line, *q;
	char *end;
	size_t length;

	while (*p == ' ' || *p == '\t')
		p++;
	if (*p == '\0' || *p == '#')
		return 0;
	length = strspn(p, "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789_");
	if (length == 0)
		return -1;
	e->i = e->j = -1;
	q = p + length;
	if (*q == '(') {
		e->i = (int) strtol(q + 1, &end, 10);
		if (end == q + 1)
			return -1;
		q = end;
		if (*q == ',') {
			e->j = (int) strtol(q + 1, &end, 10);
			if (end == q + 1)
				return -1;
			q = end;
		}
		if (*q != ')')
			return -1;
		q++;
	}
	while (*q == ' ' || *q == '\t')
		q++;
	if (*q != '=')
		return -1;
	q++;
	if (*q == ' ')
		q++;
	e->id = strndup(p, length);
	e->value = strdup(q);
	return 1;
}

int ifile_read(const char *path, struct ifile_entry **entries, size_t *count)
{
	FILE *file = fopen(path, "r");
	char *line = NULL;
	size_t capacity = 0, n = 0, max = 0;
	ssize_t length;
	int number = 0, bad = 0;
	struct ifile_entry *list = NULL, e;

	*entries = NULL;
	*count = 0;
	if (file == NULL)
		return -1;
	while ((length = getline(&line, &capacity, file)) != -1) {
		number++;
		while (length > 0 && (line[length - 1] == '\n' || line[length - 1] == '\r'))
			line[--length] = '\0';
		switch (parse_line(line, &e)) {
		case 1:
			if (n == max) {
				max = max ? 2 * max : 64;
				list = realloc(list, max * sizeof *list);
			}
			list[n++] = e;
			break;
		case -1:
			if (bad == 0)
				bad = number;
			break;
		}
	}
	free(line);
	fclose(file);
	*entries = list;
	*count = n;
	return bad;
}

void ifile_free(struct ifile_entry *entries, size_t count)
{
	size_t k;

	for (k = 0; k < count; k++) {
		free(entries[k].id);
		free(entries[k].value);
	}
	free(entries);
}

FILE *ifile_create(const char *path)
{
	char *directory = strdup(path), *p;

	for (p = directory + (*directory == '/'); (p = strchr(p, '/')) != NULL; p++) {
		*p = '\0';
		if (mkdir(directory, 0777) != 0 && errno != EEXIST)
			break;
		*p = '/';
	}
	free(directory);
	return fopen(path, "w");
}

void ifile_put(FILE *file, const char *id, int i, int j, const char *value)
{
	if (j != -1)
		fprintf(file, "%s(%d,%d) = %s\n", id, i, j, value);
	else if (i != -1)
		fprintf(file, "%s(%d) = %s\n", id, i, value);
	else
		fprintf(file, "%s = %s\n", id, value);
}

void ifile_format_double(char *buffer, size_t size, double d)
{
	locale_t old = uselocale(c_locale());
	int precision;

	for (precision = 15; precision <= 17; precision++) {
		snprintf(buffer, size, "%.*g", precision, d);
		if (strtod(buffer, NULL) == d)
			break;
	}
	uselocale(old);
}

/* True when only blanks follow end. */
static int rest_is_blank(const char *end)
{
	while (*end == ' ' || *end == '\t')
		end++;
	return *end == '\0';
}

int ifile_parse_int(const char *value, int *n)
{
	char *end;
	long v;

	errno = 0;
	v = strtol(value, &end, 10);
	if (end == value || !rest_is_blank(end) || errno != 0 || v < INT_MIN || v > INT_MAX)
		return 0;
	*n = (int) v;
	return 1;
}

int ifile_parse_double(const char *value, double *d)
{
	locale_t old = uselocale(c_locale());
	char *end;
	double v = strtod(value, &end);
	int ok = end != value && rest_is_blank(end);

	uselocale(old);
	if (ok)
		*d = v;
	return ok;
}
