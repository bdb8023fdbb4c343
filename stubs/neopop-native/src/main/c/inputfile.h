/*
 * Stand-in for the input-file syntax of the native library "neopop" (the real syntax is unknown).
 *
 * One value a line: "ID = value", "ID(i) = value" or "ID(i,j) = value". The value is the rest of
 * the line after "= ". Lines starting with '#' are comments; blank lines are ignored.
 */
#ifndef INPUTFILE_H
#define INPUTFILE_H

#include <stdio.h>

/* One value line: the var id, its two indexes (-1 = none) and the value as written. */
struct ifile_entry {
	char *id;
	int i, j;
	char *value;
};

/*
 * Reads every value line of the file at path into a new array (*entries, *count). Returns -1 when
 * the file cannot be opened, else the number of the first line that is neither a value line, a
 * comment nor blank (0 when there is none); such lines are skipped.
 */
int ifile_read(const char *path, struct ifile_entry **entries, size_t *count);

void ifile_free(struct ifile_entry *entries, size_t count);

/* Opens path for writing, creating missing parent directories; NULL on failure. */
FILE *ifile_create(const char *path);

/* Writes one value line. An index of -1 is left out, unless only i is -1. */
void ifile_put(FILE *file, const char *id, int i, int j, const char *value);

/* The shortest form of d that reads back as d, in the C locale (size >= 32). */
void ifile_format_double(char *buffer, size_t size, double d);

/* Parse a whole value (surrounding blanks allowed); 1 when it is a number, else 0. */
int ifile_parse_int(const char *value, int *n);
int ifile_parse_double(const char *value, double *d);

#endif
