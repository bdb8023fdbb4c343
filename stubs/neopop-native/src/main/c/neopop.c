/*
 * Stand-in for the native library "neopop" (libneopop.so) that FortranConnector loads: a table of
 * input values keyed by (var id, index1, index2), the reading and writing of the project's input
 * files, and the value checks. Var ids have the form <COMPONENT>_<KIND>_<FILE>_<NAME>; KIND says
 * how a value is stored (STR string, DBL double, anything else integer), FILE which file holds it.
 */
#define _POSIX_C_SOURCE 200809L

#include <jni.h>
#include <limits.h>
#include <math.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdlib.h>
#include <string.h>

#include "inputfile.h"

#define JNI(name) JNICALL Java_de_zenvarix_ilr_esa_estec_neopop_model_connector_fortran_FortranConnector_##name

#define INVALID_INT -999999
#define BUCKETS 4096
#define PATH_SIZE 4096

enum kind { STRING, INTEGER, DOUBLE };

struct value {
	struct value *next; /* in the same bucket */
	char *id;
	int i, j;
	enum kind kind;
	char *s;
	int n;
	double d;
};

static pthread_mutex_t mutex = PTHREAD_MUTEX_INITIALIZER;
static struct value *table[BUCKETS];
static char messages[3][128]; /* last failed check of the GUI parts N, P, O */
static char log_path[PATH_SIZE], error_log_path[PATH_SIZE];

/* ---- logging ---- */

static void append(const char *path, const char *format, va_list args)
{
	FILE *file;

	if (path[0] == '\0' || (file = fopen(path, "a")) == NULL)
		return;
	vfprintf(file, format, args);
	fputc('\n', file);
	fclose(file);
}

static void log_info(const char *format, ...)
{
	va_list args;

	va_start(args, format);
	append(log_path, format, args);
	va_end(args);
}

static void log_error(const char *format, ...)
{
	va_list args;

	va_start(args, format);
	append(error_log_path, format, args);
	va_end(args);
}

/* ---- var ids ---- */

static enum kind kind_of(const char *id)
{
	const char *kind = strchr(id, '_');

	if (kind != NULL && strncmp(kind, "_STR_", 5) == 0)
		return STRING;
	if (kind != NULL && strncmp(kind, "_DBL_", 5) == 0)
		return DOUBLE;
	return INTEGER;
}

/* True when id is <component>_<KIND>_<file>_... */
static int in_file(const char *id, const char *component, const char *file)
{
	size_t length = strlen(component);
	const char *rest;

	if (strncmp(id, component, length) != 0 || id[length] != '_')
		return 0;
	rest = strchr(id + length + 1, '_');
	length = strlen(file);
	return rest != NULL && strncmp(rest + 1, file, length) == 0 && rest[1 + length] == '_';
}

/* The GUI parts: the letter the GUI asks for, the prefix of the ids of the part. */
static const char *parts[3][2] = { { "N", "NEOPOP_" }, { "P", "POPGEN_" }, { "O", "OBSSIM_" } };

/* 0, 1, 2 for the GUI part of an id; -1 for none. */
static int part_of(const char *id)
{
	int p;

	for (p = 0; p < 3; p++)
		if (strncmp(id, parts[p][1], 7) == 0)
			return p;
	return -1;
}

/* The vars that name the file a read loads; a read leaves them as the GUI set them. */
static int is_locator(const char *id)
{
	return strcmp(id, "NEOPOP_STR_CFG_NEOPOPCFG") == 0 || strcmp(id, "POPGEN_STR_CFG_FILENAME_CFG") == 0
		|| strcmp(id, "OBSSIM_STR_CFG_FILENAME_CFG") == 0;
}

static int ends_with(const char *s, const char *end)
{
	size_t length = strlen(s), end_length = strlen(end);

	return length >= end_length && strcmp(s + length - end_length, end) == 0;
}

/* The value of an integer key never set: what the GUI can show without failing. */
static int default_int(const char *id, int i, int j)
{
	static const char *dates[] = { "POPGEN_INT_INP_GEN_EPOCH", "POPGEN_INT_INP_ANA_EPOCH", "POPGEN_INT_INP_CAA_EPOCH",
		"POPGEN_INT_FIL_DISTANCE_EPOCH", "OBSSIM_INT_INP_DATE_OBS_START", NULL };
	int slot = j != -1 ? j : i, k;

	if (strstr(id, "_CHOICE_") != NULL || (strstr(id, "_INT_PLT_") != NULL && ends_with(id, "_DATA")))
		return INVALID_INT;
	for (k = 0; dates[k] != NULL; k++)
		if (strcmp(id, dates[k]) == 0) /* slots Y, M, D, h, m, s of 2000-01-01 00:00:00 */
			return slot == 1 ? 2000 : slot == 2 || slot == 3 ? 1 : 0;
	return 0;
}

/* ---- the table ---- */

static unsigned hash(const char *id, int i, int j)
{
	unsigned h = 2166136261u;

	while (*id != '\0')
		h = (h ^ (unsigned char) *id++) * 16777619u;
	h = (h ^ (unsigned) i) * 16777619u;
	h = (h ^ (unsigned) j) * 16777619u;
	return h % BUCKETS;
}

static struct value *find(const char *id, int i, int j)
{
	struct value *v;

	for (v = table[hash(id, i, j)]; v != NULL; v = v->next)
		if (v->i == i && v->j == j && strcmp(v->id, id) == 0)
			return v;
	return NULL;
}

/* The entry of the key, created when missing, ready to take a value of the given kind. */
static struct value *put(const char *id, int i, int j, enum kind kind)
{
	struct value *v = find(id, i, j);

	if (v == NULL) {
		unsigned h = hash(id, i, j);

		v = calloc(1, sizeof *v);
		v->id = strdup(id);
		v->i = i;
		v->j = j;
		v->next = table[h];
		table[h] = v;
	}
	free(v->s);
	v->s = NULL;
	v->kind = kind;
	return v;
}

static void put_string(const char *id, int i, int j, const char *s)
{
	put(id, i, j, STRING)->s = strdup(s);
}

static void put_int(const char *id, int i, int j, int n)
{
	put(id, i, j, INTEGER)->n = n;
}

static void put_double(const char *id, int i, int j, double d)
{
	put(id, i, j, DOUBLE)->d = d;
}

static const char *get_string(const char *id, int i, int j)
{
	struct value *v = find(id, i, j);

	return v != NULL && v->kind == STRING ? v->s : "";
}

/* Removes every key of the file except the locators. */
static void drop_file(const char *component, const char *file)
{
	struct value **link, *v;
	int b;

	for (b = 0; b < BUCKETS; b++) {
		link = &table[b];
		while ((v = *link) != NULL) {
			if (in_file(v->id, component, file) && !is_locator(v->id)) {
				*link = v->next;
				free(v->id);
				free(v->s);
				free(v);
			} else {
				link = &v->next;
			}
		}
	}
}

/* ---- files ---- */

/* Appends part to path, or replaces path when part is absolute. */
static void resolve(char *path, const char *part)
{
	size_t length = strlen(path);

	if (part[0] == '/' || length == 0)
		snprintf(path, PATH_SIZE, "%s", part);
	else if (part[0] != '\0')
		snprintf(path + length, PATH_SIZE - length, "/%s", part);
}

/*
 * The path of the file of component and file part, built from the path vars the GUI sets; relative
 * values count from the component's project folder. Returns 1, 0 when the file name is not set, -1
 * for a file the component does not have.
 */
static int file_path(const char *component, const char *file, char *path)
{
	static const char *obssim_files[] = { "INP", "SRC", "NET", "G_B", "S_B", "OPT", "RAD", NULL };
	const char *name = NULL;
	char key[64];
	int k;

	path[0] = '\0';
	if (strcmp(component, "NEOPOP") == 0 && strcmp(file, "CFG") == 0) {
		name = get_string("NEOPOP_STR_CFG_NEOPOPCFG", -1, -1);
	} else if (strcmp(component, "POPGEN") == 0) {
		resolve(path, get_string("POPGEN_STR_CFG_DIRNAME_PROJECT", -1, -1));
		if (strcmp(file, "CFG") == 0)
			name = get_string("POPGEN_STR_CFG_FILENAME_CFG", -1, -1);
		else if (strcmp(file, "INP") == 0)
			name = "01-POPGEN/input/popgen.inp";
		else if (strcmp(file, "FIL") == 0)
			name = "01-POPGEN/input/popgen.fil";
		else if (strcmp(file, "PLT") == 0)
			name = "01-POPGEN/input/popgen.plt";
	} else if (strcmp(component, "OBSSIM") == 0) {
		resolve(path, get_string("OBSSIM_STR_CFG_DIRNAME_PROJECT", -1, -1));
		if (strcmp(file, "CFG") == 0) {
			name = get_string("OBSSIM_STR_CFG_FILENAME_CFG", -1, -1);
		} else if (strcmp(file, "OCL") == 0) {
			resolve(path, get_string("OBSSIM_STR_CFG_DIRNAME_DATA", -1, -1));
			name = get_string("OBSSIM_STR_CFG_FILENAME_OCL", -1, -1);
		} else if (strcmp(file, "PLT") == 0) {
			resolve(path, get_string("OBSSIM_STR_CFG_DIRNAME_INPUT", -1, -1));
			name = "obssim.plt";
		} else {
			for (k = 0; obssim_files[k] != NULL && strcmp(file, obssim_files[k]) != 0; k++)
				;
			if (obssim_files[k] != NULL) {
				resolve(path, get_string("OBSSIM_STR_CFG_DIRNAME_INPUT", -1, -1));
				snprintf(key, sizeof key, "OBSSIM_STR_CFG_FILENAME_%s", file);
				name = get_string(key, -1, -1);
			}
		}
	}
	if (name == NULL)
		return -1;
	if (name[0] == '\0') {
		path[0] = '\0';
		return 0;
	}
	resolve(path, name);
	return 1;
}

/*
 * Splits a scope such as "OBSSIM_READ_G_B" into component, operation and file part, and finds the
 * file's path ("" when its name is not set). Returns 1 for a known scope, else logs it and returns 0.
 */
static int open_scope(const char *scope, const char *operation, char *component, const char **file, char *path)
{
	size_t length = strcspn(scope, "_"), operation_length = strlen(operation);
	int found = -1;

	if (length < 16 && scope[length] == '_' && strncmp(scope + length + 1, operation, operation_length) == 0
		&& scope[length + 1 + operation_length] == '_') {
		memcpy(component, scope, length);
		component[length] = '\0';
		*file = scope + length + 1 + operation_length + 1;
		if (strcmp(operation, "READ") == 0 || strcmp(*file, "OCL") != 0)
			found = file_path(component, *file, path);
	}
	if (found < 0)
		log_error("%s: unknown scope", scope);
	else if (found == 0)
		log_error("%s: no file name is set", scope);
	return found >= 0;
}

static void read_file(const char *scope)
{
	char component[16], path[PATH_SIZE];
	const char *file;
	struct ifile_entry *entries;
	size_t count, k, loaded = 0;
	int bad, n;
	double d;

	if (!open_scope(scope, "READ", component, &file, path))
		return;
	drop_file(component, file);
	if (path[0] == '\0')
		return;
	bad = ifile_read(path, &entries, &count);
	if (bad < 0) {
		log_error("%s: cannot read %s", scope, path);
		return;
	}
	if (bad > 0)
		log_error("%s:%d: line not understood", path, bad);
	for (k = 0; k < count; k++) {
		struct ifile_entry *e = &entries[k];

		if (!in_file(e->id, component, file)) {
			log_error("%s: %s does not belong in this file", path, e->id);
			continue;
		}
		if (is_locator(e->id))
			continue;
		switch (kind_of(e->id)) {
		case STRING:
			put_string(e->id, e->i, e->j, e->value);
			break;
		case INTEGER:
			if (!ifile_parse_int(e->value, &n)) {
				log_error("%s: %s is not an integer: %s", path, e->id, e->value);
				continue;
			}
			put_int(e->id, e->i, e->j, n);
			break;
		case DOUBLE:
			if (!ifile_parse_double(e->value, &d)) {
				log_error("%s: %s is not a number: %s", path, e->id, e->value);
				continue;
			}
			put_double(e->id, e->i, e->j, d);
			break;
		}
		loaded++;
	}
	ifile_free(entries, count);
	log_info("%s: %zu values read from %s", scope, loaded, path);
}

static int compare(const void *a, const void *b)
{
	const struct value *x = *(const struct value *const *) a, *y = *(const struct value *const *) b;
	int c = strcmp(x->id, y->id);

	if (c != 0)
		return c;
	if (x->i != y->i)
		return x->i < y->i ? -1 : 1;
	if (x->j != y->j)
		return x->j < y->j ? -1 : 1;
	return 0;
}

static void write_file(const char *scope)
{
	char component[16], path[PATH_SIZE], number[32];
	const char *file;
	struct value **list, *v;
	size_t count = 0, k;
	FILE *out;
	int b, elements = INT_MAX;

	if (!open_scope(scope, "WRITE", component, &file, path) || path[0] == '\0')
		return;
	out = ifile_create(path);
	if (out == NULL) {
		log_error("%s: cannot write %s", scope, path);
		return;
	}
	/* A list file holds its elements 1..count: the values of removed elements are left out. */
	for (b = 0; b < BUCKETS; b++)
		for (v = table[b]; v != NULL; v = v->next)
			if (in_file(v->id, component, file) && strstr(v->id, "_NUMBER_OF_") != NULL && v->i == -1)
				elements = v->n;
	for (b = 0; b < BUCKETS; b++)
		for (v = table[b]; v != NULL; v = v->next)
			count += in_file(v->id, component, file) && v->i <= elements;
	list = malloc((count + 1) * sizeof *list);
	count = 0;
	for (b = 0; b < BUCKETS; b++)
		for (v = table[b]; v != NULL; v = v->next)
			if (in_file(v->id, component, file) && v->i <= elements)
				list[count++] = v;
	qsort(list, count, sizeof *list, compare);
	for (k = 0; k < count; k++) {
		v = list[k];
		if (v->kind == INTEGER)
			snprintf(number, sizeof number, "%d", v->n);
		else if (v->kind == DOUBLE)
			ifile_format_double(number, sizeof number, v->d);
		ifile_put(out, v->id, v->i, v->j, v->kind == STRING ? v->s : number);
	}
	free(list);
	if (fclose(out) != 0)
		log_error("%s: cannot write %s", scope, path);
	else
		log_info("%s: %zu values written to %s", scope, count, path);
}

/* ---- checks ---- */

/* Remembers problem (NULL = none) as the message of the id's GUI part; 1 when there is none. */
static int check_result(const char *id, const char *problem)
{
	int part = part_of(id);

	if (part >= 0)
		snprintf(messages[part], sizeof messages[part], "%s", problem != NULL ? problem : "");
	return problem == NULL;
}

static int check_string(const char *id, const char *s)
{
	if (strpbrk(s, "\r\n") != NULL)
		return check_result(id, "The text must not contain a line break.");
	if (s[0] == '\0' && strstr(id, "RUNID") != NULL)
		return check_result(id, "The run id must not be empty.");
	if (s[0] == '\0' && strstr(id, "FILENAME") != NULL)
		return check_result(id, "The file name must not be empty.");
	if (s[0] == '\0' && strstr(id, "DIRNAME") != NULL)
		return check_result(id, "The directory name must not be empty.");
	return check_result(id, NULL);
}

static int check_int(const char *id, int n)
{
	if (n < 0 && strstr(id, "_NUMBER_OF_") != NULL)
		return check_result(id, "The number must not be negative.");
	return check_result(id, NULL);
}

static int check_double(const char *id, double d)
{
	if (!isfinite(d))
		return check_result(id, "The value must be a finite number.");
	return check_result(id, NULL);
}

/* ---- JNI entry points ---- */

/* A copy of the Java string (modified UTF-8) to free; "" for null. */
static char *from_java(JNIEnv *env, jstring s)
{
	const char *chars;
	char *copy;

	if (s == NULL)
		return strdup("");
	chars = (*env)->GetStringUTFChars(env, s, NULL);
	copy = strdup(chars != NULL ? chars : "");
	if (chars != NULL)
		(*env)->ReleaseStringUTFChars(env, s, chars);
	return copy;
}

JNIEXPORT jstring JNI(get_1check_1master_1vars)(JNIEnv *env, jobject self, jstring id)
{
	return (*env)->NewStringUTF(env, "");
}

JNIEXPORT void JNI(read_1input_1file)(JNIEnv *env, jobject self, jstring scope)
{
	char *c_scope = from_java(env, scope);

	pthread_mutex_lock(&mutex);
	read_file(c_scope);
	pthread_mutex_unlock(&mutex);
	free(c_scope);
}

JNIEXPORT void JNI(write_1input_1file)(JNIEnv *env, jobject self, jstring scope)
{
	char *c_scope = from_java(env, scope);

	pthread_mutex_lock(&mutex);
	write_file(c_scope);
	pthread_mutex_unlock(&mutex);
	free(c_scope);
}

JNIEXPORT jstring JNI(get_1string)(JNIEnv *env, jobject self, jstring id, jint i, jint j)
{
	char *c_id = from_java(env, id);
	jstring result;

	pthread_mutex_lock(&mutex);
	result = (*env)->NewStringUTF(env, get_string(c_id, i, j));
	pthread_mutex_unlock(&mutex);
	free(c_id);
	return result;
}

JNIEXPORT void JNI(set_1string)(JNIEnv *env, jobject self, jstring id, jstring value, jint i, jint j)
{
	char *c_id = from_java(env, id), *c_value = from_java(env, value);

	pthread_mutex_lock(&mutex);
	put_string(c_id, i, j, c_value);
	pthread_mutex_unlock(&mutex);
	free(c_id);
	free(c_value);
}

JNIEXPORT jint JNI(check_1string)(JNIEnv *env, jobject self, jstring id, jstring value, jint i, jint j)
{
	char *c_id = from_java(env, id), *c_value = from_java(env, value);
	int result;

	pthread_mutex_lock(&mutex);
	result = check_string(c_id, c_value);
	pthread_mutex_unlock(&mutex);
	free(c_id);
	free(c_value);
	return result;
}

JNIEXPORT jint JNI(get_1integer)(JNIEnv *env, jobject self, jstring id, jint i, jint j)
{
	char *c_id = from_java(env, id);
	struct value *v;
	int result;

	pthread_mutex_lock(&mutex);
	v = find(c_id, i, j);
	result = v != NULL && v->kind == INTEGER ? v->n : default_int(c_id, i, j);
	pthread_mutex_unlock(&mutex);
	free(c_id);
	return result;
}

JNIEXPORT void JNI(set_1integer)(JNIEnv *env, jobject self, jstring id, jint value, jint i, jint j)
{
	char *c_id = from_java(env, id);

	pthread_mutex_lock(&mutex);
	put_int(c_id, i, j, value);
	pthread_mutex_unlock(&mutex);
	free(c_id);
}

JNIEXPORT jint JNI(check_1integer)(JNIEnv *env, jobject self, jstring id, jint value, jint i, jint j)
{
	char *c_id = from_java(env, id);
	int result;

	pthread_mutex_lock(&mutex);
	result = check_int(c_id, value);
	pthread_mutex_unlock(&mutex);
	free(c_id);
	return result;
}

JNIEXPORT jdouble JNI(get_1double)(JNIEnv *env, jobject self, jstring id, jint i, jint j)
{
	char *c_id = from_java(env, id);
	struct value *v;
	double result;

	pthread_mutex_lock(&mutex);
	v = find(c_id, i, j);
	result = v != NULL && v->kind == DOUBLE ? v->d : 0.0;
	pthread_mutex_unlock(&mutex);
	free(c_id);
	return result;
}

JNIEXPORT void JNI(set_1double)(JNIEnv *env, jobject self, jstring id, jdouble value, jint i, jint j)
{
	char *c_id = from_java(env, id);

	pthread_mutex_lock(&mutex);
	put_double(c_id, i, j, value);
	pthread_mutex_unlock(&mutex);
	free(c_id);
}

JNIEXPORT jint JNI(check_1double)(JNIEnv *env, jobject self, jstring id, jdouble value, jint i, jint j)
{
	char *c_id = from_java(env, id);
	int result;

	pthread_mutex_lock(&mutex);
	result = check_double(c_id, value);
	pthread_mutex_unlock(&mutex);
	free(c_id);
	return result;
}

JNIEXPORT jstring JNI(get_1error_1message)(JNIEnv *env, jobject self, jstring part)
{
	char *c_part = from_java(env, part);
	const char *message = "";
	jstring result;
	int p;

	pthread_mutex_lock(&mutex);
	for (p = 0; p < 3; p++)
		if (strcmp(c_part, parts[p][0]) == 0)
			message = messages[p];
	result = (*env)->NewStringUTF(env, message);
	pthread_mutex_unlock(&mutex);
	free(c_part);
	return result;
}

JNIEXPORT void JNI(reset_1error_1system)(JNIEnv *env, jobject self, jstring scope)
{
	pthread_mutex_lock(&mutex);
	memset(messages, 0, sizeof messages);
	pthread_mutex_unlock(&mutex);
}

/* FortranConnector names the parameters the other way round; the log file comes first. */
JNIEXPORT void JNI(set_1log_1files)(JNIEnv *env, jobject self, jstring log, jstring error_log)
{
	char *c_log = from_java(env, log), *c_error_log = from_java(env, error_log);

	pthread_mutex_lock(&mutex);
	snprintf(log_path, sizeof log_path, "%s", c_log);
	snprintf(error_log_path, sizeof error_log_path, "%s", c_error_log);
	pthread_mutex_unlock(&mutex);
	free(c_log);
	free(c_error_log);
}
