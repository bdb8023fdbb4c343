/*
 * Stand-in for the command-line tool "neopop" that the GUI starts (NEOPOPRunner, from
 * ProjectController.runCurrentProject). Started without arguments, with an empty environment and the
 * project folder as working directory, it reads ./neopop.cfg and the input files named there (syntax:
 * stubs/neopop-native/src/main/c/inputfile.c, compiled in) and runs the enabled parts with crude
 * science, so that the GUI has output to show:
 *  - population generation: objects drawn with the seed, H range, slopes and scaling factor (or the
 *    fictitious-population limits), written one object a line as 01-POPGEN/output/<runId>.<dys|mpc|des>
 *    and <runId>.ppf (the three formats share one plain layout), summary <runId>.sum;
 *  - population analysis: histograms and scatter data of the filtered population for the enabled plots
 *    of popgen.plt, a gnuplot file a picture, all listed in <runId>_ANA.gnu;
 *  - observation simulation: closest approach to the Earth within the observation window, brightness or
 *    radar echo, crossing and detection for each enabled sensor system; summary <runId>_OBSSIM.sum;
 *  - observation analysis: subjects "Network" and one per enabled system, each with the enabled plots
 *    of obssim.plt, listed in <runId>_OBSSIM.gnu.
 * Progress lines go to stdout, a line a step to ./neopop.log, reasons for unusable input to ./neopop.err.
 */
#define _POSIX_C_SOURCE 200809L

#include <math.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#include "inputfile.h"

#define PATH 4096
#define PI 3.14159265358979323846
#define RAD (PI / 180)
#define AU_M 1.495978707e11
#define STEP_MS 400
#define MAX_CLASSES 500
#define NV 24 /* value slots: index = 1-based axis choice */

struct object {
	char name[32];
	double epoch, a, e, i, node, peri, M, H, D, albedo;
	int source;
};

struct population {
	struct object *o;
	int n;
};

struct line {
	int level, type, width;
	char title[64];
};

/* Rows to analyse: values by axis choice and a level (1 population, 2 crossing, 3 detection). */
struct table {
	int n, lines;
	double (*v)[NV];
	int *level;
	struct line line[3];
};

struct axis {
	int data, log, classes;
	double min, max;
};

struct sys {
	int index, radar;
	char name[128];
	double min_range, max_range, fov, limit, threshold, power, dish, efficiency, wave, loss;
};

static const char *const popgen_axes[] = { NULL, "Semi-Major Axis [AU]", "Periapsis [AU]",
	"Apoapsis [AU]", "Eccentricity [-]", "Inclination [deg]", "Longitude of Ascending Node [deg]",
	"Argument of Periapsis [deg]", "Mean Anomaly [deg]", "H-Value [-]",
	"Minimum Orbital Intersection Distance [AU]", "Statistical Collision Probability [-]",
	"Diameter [km]", "Distance to Sun [AU]", "Distance to Earth [AU]", "Epoch [MJD]", "Albedo [-]",
	"Epoch at Close Approach [MJD]", "Distance at Close Approach [AU]" };
static const char *const obssim_axes[] = { NULL, "Diameter [km]", "Semi-major Axis [AU]",
	"Eccentricity [-]", "Inclination [deg]", "Longitude of Ascending Node [deg]",
	"Argument of Perigee [deg]", "Mean Anomaly [deg]", "H-Value [-]", "Epoch at Close Approach [MJD]",
	"Epoch at Close Approach: Range [AU]", "Epoch at Close Approach: Range Rate [km/s]",
	"Field of View Dwell Time [s]", "Path Offset [deg]", "Angular Velocity [deg/s]",
	"Phase Angle [deg]", "Albedo [-]", "Objects Irradiation [W/m^2]", "Magnitude of Object [-]",
	"Magnitude of Background [-]", "Max. Signal-to-Noise Ratio [-]", "Power Received by Object [MW]",
	"Power Received by Sensor [kW]", "Max. Range for Detection [AU]" };
static const char *const groups[] = { NULL, "Amors", "Apollos", "Atens", "Atiras", "Main belt",
	"Trojans", "Others" };

static struct ifile_entry *values;
static size_t value_count;
static FILE *logfile;
static int steps_total, steps_done;
static uint64_t rng = 1;

/* ---- messages ---- */

static void stamp(char *buffer)
{
	time_t now = time(NULL);

	strftime(buffer, 20, "%Y-%m-%d %H:%M:%S", localtime(&now));
}

/* A time-stamped line on stdout and in neopop.log. */
static void say(const char *format, ...)
{
	char time[20], message[PATH + 256];
	va_list args;

	va_start(args, format);
	vsnprintf(message, sizeof message, format, args);
	va_end(args);
	stamp(time);
	printf("%s %s\n", time, message);
	if (logfile != NULL) {
		fprintf(logfile, "%s %s\n", time, message);
		fflush(logfile);
	}
}

/* Unusable input: the reason goes to neopop.err, and the run ends. */
static void fail(const char *format, ...)
{
	char message[PATH + 256];
	va_list args;
	FILE *file;

	va_start(args, format);
	vsnprintf(message, sizeof message, format, args);
	va_end(args);
	if ((file = fopen("neopop.err", "a")) != NULL) {
		fprintf(file, "%s\n", message);
		fclose(file);
	}
	say("Error: %s", message);
	exit(1);
}

static void time_left(void)
{
	char time[20];
	int left = ((steps_total > steps_done ? steps_total - steps_done : 0) * STEP_MS + 999) / 1000;

	stamp(time);
	printf("%s Estimated time left: %dh %02dm %02ds\n", time, left / 3600, left / 60 % 60, left % 60);
}

/* Ends a step: a pause, then the remaining time. */
static void step(void)
{
	struct timespec pause = { 0, STEP_MS * 1000000L };

	nanosleep(&pause, NULL);
	steps_done++;
	time_left();
}

/* ---- input values ---- */

static void load(const char *path)
{
	struct ifile_entry *entries;
	size_t count;

	if (ifile_read(path, &entries, &count) < 0)
		fail("Cannot read the input file %s", path);
	values = realloc(values, (value_count + count + 1) * sizeof *values);
	memcpy(values + value_count, entries, count * sizeof *entries);
	value_count += count;
	free(entries);
}

static const char *str(const char *id, int i, int j)
{
	size_t k;

	for (k = 0; k < value_count; k++)
		if (values[k].i == i && values[k].j == j && strcmp(values[k].id, id) == 0)
			return values[k].value;
	return "";
}

static int num(const char *id, int i, int j)
{
	int n = 0;

	ifile_parse_int(str(id, i, j), &n);
	return n;
}

static double dbl(const char *id, int i, int j)
{
	double d = 0;

	ifile_parse_double(str(id, i, j), &d);
	return d;
}

static const char *fmt(const char *format, ...)
{
	static char ring[8][PATH];
	static int next;
	char *s = ring[next++ % 8];
	va_list args;

	va_start(args, format);
	vsnprintf(s, sizeof ring[0], format, args);
	va_end(args);
	return s;
}

/* A path of at most PATH bytes into out. */
static void make_path(char *out, const char *format, ...)
{
	va_list args;
	int n;

	va_start(args, format);
	n = vsnprintf(out, PATH, format, args);
	va_end(args);
	if (n < 0 || n >= PATH)
		fail("A path is too long: %s", out);
}

/* base/relative, or relative alone when it is absolute. */
static void join(char *out, const char *base, const char *relative)
{
	if (relative[0] == '/' || base[0] == '\0')
		make_path(out, "%s", relative);
	else
		make_path(out, "%s/%s", base, relative);
}

/* Quotes would end a quoted name early in gnuplot and in the GUI's reader. */
static void clean(char *s)
{
	for (; *s != '\0'; s++)
		if (*s == '\'' || *s == '"' || *s == '\\')
			*s = '`';
}

/* Date of slots 1..6 (Y, M, D, h, m, s) as MJD; which = -1 for (slot,-1), else (which,slot). */
static double mjd(const char *id, int which)
{
	int d[6], k, y, m;

	for (k = 0; k < 6; k++)
		d[k] = which < 0 ? num(id, k + 1, -1) : num(id, which, k + 1);
	y = d[0];
	m = d[1];
	if (m <= 2) {
		y--;
		m += 12;
	}
	return floor(365.25 * (y + 4716)) + floor(30.6001 * (m + 1)) + d[2] + 2 - y / 100 + y / 400
		- 2401525.0 + (d[3] + d[4] / 60.0 + d[5] / 3600.0) / 24;
}

/* ---- numbers and orbits ---- */

static void seed(long s)
{
	rng = (uint64_t) s * 0x9E3779B97F4A7C15ULL ^ 0x2545F4914F6CDD1DULL;
	if (rng == 0)
		rng = 1;
}

static double uniform(void)
{
	rng ^= rng >> 12;
	rng ^= rng << 25;
	rng ^= rng >> 27;
	return ((rng * 0x2545F4914F6CDD1DULL) >> 11) * (1.0 / 9007199254740992.0);
}

static double gauss(void)
{
	return sqrt(-2 * log(1 - uniform())) * cos(2 * PI * uniform());
}

/* 1 Amor, 2 Apollo, 3 Aten, 4 Atira, 5 main belt, 6 Trojan, 7 other. */
static int group(double a, double e)
{
	double q = a * (1 - e);

	if (a >= 5.05 && a <= 5.35)
		return 6;
	if (q <= 1.3)
		return a >= 1 ? (q > 1.017 ? 1 : 2) : (a * (1 + e) >= 0.983 ? 3 : 4);
	return a < 4.8 ? 5 : 7;
}

/* Heliocentric ecliptic position [AU] at eccentric anomaly E [rad]. */
static void orbit_point(const struct object *o, double E, double p[3])
{
	double x = o->a * (cos(E) - o->e), y = o->a * sqrt(1 - o->e * o->e) * sin(E);
	double cw = cos(o->peri * RAD), sw = sin(o->peri * RAD), cn = cos(o->node * RAD);
	double sn = sin(o->node * RAD), xo = cw * x - sw * y, yo = sw * x + cw * y;

	p[0] = cn * xo - sn * cos(o->i * RAD) * yo;
	p[1] = sn * xo + cn * cos(o->i * RAD) * yo;
	p[2] = sin(o->i * RAD) * yo;
}

static double mean_anomaly(const struct object *o, double t)
{
	double m = fmod(o->M + 0.9856076686 / pow(o->a, 1.5) * (t - o->epoch), 360);

	return m < 0 ? m + 360 : m;
}

static void position(const struct object *o, double t, double p[3])
{
	double M = mean_anomaly(o, t) * RAD, E = o->e < 0.8 ? M : PI, d;
	int k;

	for (k = 0; k < 50; k++) {
		d = (E - o->e * sin(E) - M) / (1 - o->e * cos(E));
		E -= d;
		if (fabs(d) < 1e-12)
			break;
	}
	orbit_point(o, E, p);
}

/* The Earth on a circular orbit. */
static void earth(double t, double p[3])
{
	double L = (100.46435 + 0.985609101 * (t - 51544.5)) * RAD;

	p[0] = cos(L);
	p[1] = sin(L);
	p[2] = 0;
}

static double distance(const double p[3], const double q[3])
{
	return sqrt((p[0] - q[0]) * (p[0] - q[0]) + (p[1] - q[1]) * (p[1] - q[1])
		+ (p[2] - q[2]) * (p[2] - q[2]));
}

/* Distance of the orbit to the Earth's circle, sampled a degree of eccentric anomaly apart. */
static double moid(const struct object *o)
{
	double p[3], best = 1e9, d;
	int k;

	for (k = 0; k < 360; k++) {
		orbit_point(o, k * RAD, p);
		d = hypot(hypot(p[0], p[1]) - 1, p[2]);
		if (d < best)
			best = d;
	}
	return best;
}

/* Closest distance to the Earth among samples of [t0, t1]; its time goes to *when. */
static double closest(const struct object *o, double t0, double t1, double *when)
{
	double p[3], q[3], best = 1e9, d, t;
	int k;

	for (k = 0; k <= 100; k++) {
		t = t0 + (t1 - t0) * k / 100;
		position(o, t, p);
		earth(t, q);
		if ((d = distance(p, q)) < best) {
			best = d;
			*when = t;
		}
	}
	return best;
}

/* ---- population files ---- */

static void add(struct population *p, const struct object *o)
{
	p->o = realloc(p->o, (p->n + 1) * sizeof *p->o);
	p->o[p->n++] = *o;
}

/* Source, albedo and diameter drawn for an object with an H value. */
static void physical(struct object *o)
{
	static const double share[8] = { .05, .05, .30, .20, .10, .05, .10, .15 };
	double u = uniform();
	int s = 0;

	while (s < 7 && u >= share[s])
		u -= share[s++];
	o->source = s + 1;
	o->albedo = fmin(fmax(0.14 + 0.06 * gauss(), 0.03), 0.6);
	o->D = 1329 / sqrt(o->albedo) * pow(10, -o->H / 5);
}

static FILE *create(const char *path)
{
	FILE *file = ifile_create(path);

	if (file == NULL)
		fail("Cannot write %s", path);
	return file;
}

static void write_population(const struct population *p, const char *path, const char *format)
{
	FILE *f = create(path);
	int k;

	fprintf(f, "# Population, format %s, one object a line\n", format);
	fprintf(f, "# name epoch[MJD] a[AU] e[-] i[deg] node[deg] peri[deg] M[deg] H[-]\n");
	for (k = 0; k < p->n; k++)
		fprintf(f, "%s %.5f %.8f %.8f %.6f %.6f %.6f %.6f %.3f\n", p->o[k].name, p->o[k].epoch,
			p->o[k].a, p->o[k].e, p->o[k].i, p->o[k].node, p->o[k].peri, p->o[k].M, p->o[k].H);
	fclose(f);
}

static void write_ppf(const struct population *p, const char *path)
{
	FILE *f = create(path);
	int k;

	fprintf(f, "# Physical properties, one object a line\n# name diameter[km] albedo[-] source\n");
	for (k = 0; k < p->n; k++)
		fprintf(f, "%s %.6f %.4f %d\n", p->o[k].name, p->o[k].D, p->o[k].albedo, p->o[k].source);
	fclose(f);
}

/* Appends the closed orbits of a population file; a PPF (path or NULL) adds their physical data. */
static void read_population(struct population *p, const char *path, const char *ppf)
{
	FILE *f = fopen(path, "r");
	char text[512];
	int first = p->n, k, j;
	struct object o;

	if (f == NULL)
		fail("Cannot read the population file %s", path);
	while (fgets(text, sizeof text, f) != NULL) {
		memset(&o, 0, sizeof o);
		if (text[0] == '#' || sscanf(text, "%31s %lf %lf %lf %lf %lf %lf %lf %lf", o.name,
				&o.epoch, &o.a, &o.e, &o.i, &o.node, &o.peri, &o.M, &o.H) != 9)
			continue;
		if (o.a > 0 && o.e >= 0 && o.e < 1) {
			o.albedo = 0.14;
			o.D = 1329 / sqrt(o.albedo) * pow(10, -o.H / 5);
			o.source = 8;
			add(p, &o);
		}
	}
	fclose(f);
	if (ppf == NULL)
		return;
	if ((f = fopen(ppf, "r")) == NULL)
		fail("Cannot read the physical properties file %s", ppf);
	for (k = first; fgets(text, sizeof text, f) != NULL;) {
		if (text[0] == '#' || sscanf(text, "%31s %lf %lf %d", o.name, &o.D, &o.albedo,
				&o.source) != 4)
			continue;
		for (j = k < p->n && strcmp(p->o[k].name, o.name) == 0 ? k : first;
				j < p->n && strcmp(p->o[j].name, o.name) != 0; j++)
			;
		if (j < p->n) {
			p->o[j].D = o.D;
			p->o[j].albedo = o.albedo;
			p->o[j].source = o.source;
			k = j + 1;
		}
	}
	fclose(f);
}

/* ---- analysis output ---- */

static struct axis read_axis(const char *pre, const char *kind, int k, int j, int axes)
{
	struct axis x;
	double range, c;

	x.data = num(fmt("%s_INT_PLT_%s_DATA", pre, kind), k, j);
	if (x.data < 1 || x.data > axes)
		fail("%s plot %d: unknown data axis %d", kind, k, x.data);
	x.log = num(fmt("%s_SW_PLT_%s_LOGSCALE", pre, kind), k, j) == 1;
	x.min = dbl(fmt("%s_DBL_PLT_%s_MIN", pre, kind), k, j);
	x.max = dbl(fmt("%s_DBL_PLT_%s_MAX", pre, kind), k, j);
	if (!(x.max > x.min))
		x.max = x.min + 1;
	if (x.min <= 0)
		x.log = 0;
	x.classes = 1;
	if (strcmp(kind, "SC") != 0) {
		range = x.log ? log10(x.max / x.min) : x.max - x.min;
		c = dbl(fmt("%s_DBL_PLT_%s_CLASS_NUMBER_OR_WIDTH", pre, kind), k, j);
		if (num(fmt("%s_SW_PLT_%s_CLASS_NUMBER_OR_WIDTH", pre, kind), k, j) == 1)
			c = c > 0 ? ceil(range / c - 1e-9) : 10; /* a width; decades on a log scale */
		x.classes = c < 1 ? 1 : c > MAX_CLASSES ? MAX_CLASSES : (int) lround(c);
	}
	return x;
}

static double edge(const struct axis *x, int k)
{
	double f = (double) k / x->classes;

	return x->log ? x->min * pow(x->max / x->min, f) : x->min + f * (x->max - x->min);
}

static double centre(const struct axis *x, int k)
{
	return x->log ? sqrt(edge(x, k) * edge(x, k + 1)) : (edge(x, k) + edge(x, k + 1)) / 2;
}

/* The class of v, or -1 outside [min, max]. */
static int class_of(const struct axis *x, double v)
{
	double f;
	int k;

	if (!(v >= x->min && v <= x->max))
		return -1;
	f = x->log ? log(v / x->min) / log(x->max / x->min) : (v - x->min) / (x->max - x->min);
	k = (int) (f * x->classes);
	return k < x->classes ? k : x->classes - 1;
}

/* A plot file with its header; the picture is <name>.png. */
static FILE *gnu(const char *dir, const char *name, const char *title)
{
	char path[PATH];
	FILE *f;

	make_path(path, "%s/%s.gnu", dir, name);
	f = create(path);
	fprintf(f, "reset\nset terminal png size 640,480\nset output '%s.png'\nset title '%s'\n", name,
		title);
	return f;
}

static void axis_commands(FILE *f, char c, const struct axis *x, const char *label)
{
	fprintf(f, "set %clabel '%s'\nset %crange [%.10g:%.10g]\n", c, label, c, x->min, x->max);
	if (x->log)
		fprintf(f, "set logscale %c\n", c);
}

static FILE *data(const char *dir, const char *name)
{
	char path[PATH];

	make_path(path, "%s/%s.res", dir, name);
	return create(path);
}

/* Differential, cumulative and reverse cumulative histogram, a column a line. */
static void plot2d(const char *dir, const char *base, const struct axis *x, const char *label,
		const char *title, const struct table *t)
{
	static const char *const variant[3] = { "DIF", "CUM", "REV" };
	static const char *const suffix[3] = { "", "_CUM", "_REV" };
	static const char *const word[3] = { "differential", "cumulative", "reverse cumulative" };
	static int count[3][MAX_CLASSES];
	char name[PATH];
	int r, l, c, v, k, sum;
	FILE *f;

	memset(count, 0, sizeof count);
	for (r = 0; r < t->n; r++)
		if ((c = class_of(x, t->v[r][x->data])) >= 0)
			for (l = 0; l < t->lines; l++)
				if (t->level[r] >= t->line[l].level)
					count[l][c]++;
	for (v = 0; v < 3; v++) {
		make_path(name, "%s%s", base, suffix[v]);
		f = data(dir, name);
		fprintf(f, "# %s, %s\n", label, word[v]);
		for (c = 0; c < x->classes; c++) {
			fprintf(f, "%.10g", v == 0 ? centre(x, c) : edge(x, v == 1 ? c + 1 : c));
			for (l = 0; l < t->lines; l++) {
				sum = count[l][c];
				if (v == 1)
					for (sum = k = 0; k <= c; k++)
						sum += count[l][k];
				if (v == 2)
					for (sum = 0, k = c; k < x->classes; k++)
						sum += count[l][k];
				fprintf(f, " %d", sum);
			}
			fputc('\n', f);
		}
		fclose(f);

		make_path(name, "%s_%s", base, variant[v]);
		f = gnu(dir, name, fmt("%s, %s", title, word[v]));
		axis_commands(f, 'x', x, label);
		fprintf(f, "set ylabel 'Number'\nset yrange [0:*]\nset style fill solid 0.5 border\nplot ");
		for (l = 0; l < t->lines; l++)
			fprintf(f, "%s\"%s%s.res\" using 1:%d with %s lt %d lw %d title '%s'", l ? ", " : "",
				base, suffix[v], l + 2, v ? "linespoints" : "boxes", t->line[l].type,
				t->line[l].width, t->line[l].title);
		fprintf(f, "\nunset output\n");
		fclose(f);
	}
}

/* Counts of the last line's rows on the grid of both axes. */
static void plot3d(const char *dir, const char *base, const struct axis *x, const struct axis *y,
		const char *const *labels, const char *title, const struct table *t)
{
	const struct line *top = &t->line[t->lines - 1];
	int *count = calloc((size_t) x->classes * y->classes, sizeof *count), r, cx, cy;
	FILE *f = data(dir, base);

	for (r = 0; r < t->n; r++) {
		cx = class_of(x, t->v[r][x->data]);
		cy = class_of(y, t->v[r][y->data]);
		if (cx >= 0 && cy >= 0 && t->level[r] >= top->level)
			count[cx * y->classes + cy]++;
	}
	fprintf(f, "# %s, %s, number\n", labels[x->data], labels[y->data]);
	for (cx = 0; cx < x->classes; cx++) {
		for (cy = 0; cy < y->classes; cy++)
			fprintf(f, "%.10g %.10g %d\n", centre(x, cx), centre(y, cy), count[cx * y->classes + cy]);
		fputc('\n', f);
	}
	fclose(f);
	free(count);

	f = gnu(dir, base, title);
	axis_commands(f, 'x', x, labels[x->data]);
	axis_commands(f, 'y', y, labels[y->data]);
	fprintf(f, "set zlabel 'Number'\nset xyplane at 0\n");
	fprintf(f, "splot \"%s.res\" using 1:2:3 with lines lt %d lw %d title '%s'\nunset output\n", base,
		top->type, top->width, top->title);
	fclose(f);
}

/* A block of points a line (gnuplot index 0, 1, 2). */
static void scatter(const char *dir, const char *base, const struct axis *x, const struct axis *y,
		const char *const *labels, const char *title, const struct table *t)
{
	FILE *f = data(dir, base);
	int r, l, n;

	fprintf(f, "# %s, %s\n", labels[x->data], labels[y->data]);
	for (l = 0; l < t->lines; l++) {
		for (n = r = 0; r < t->n; r++)
			if (t->level[r] >= t->line[l].level && isfinite(t->v[r][x->data])
					&& isfinite(t->v[r][y->data]) && ++n)
				fprintf(f, "%.10g %.10g\n", t->v[r][x->data], t->v[r][y->data]);
		fprintf(f, "%s\n\n", n ? "" : "NaN NaN\n");
	}
	fclose(f);

	f = gnu(dir, base, title);
	axis_commands(f, 'x', x, labels[x->data]);
	axis_commands(f, 'y', y, labels[y->data]);
	fprintf(f, "plot ");
	for (l = 0; l < t->lines; l++)
		fprintf(f, "%s\"%s.res\" index %d using 1:2 with points lt %d pt 7 ps 0.5 title '%s'",
			l ? ", " : "", base, l, t->line[l].type, t->line[l].title);
	fprintf(f, "\nunset output\n");
	fclose(f);
}

/*
 * The enabled plots of the plot file of pre (POPGEN or OBSSIM) for a table, named <tag>_<2D|3D|SC>_<nn>,
 * and the plots file at list that names them: 2D as differential, cumulative, then reverse cumulative.
 */
static void analyse(const char *pre, const char *const *labels, int axes, const char *dir,
		const char *tag, const char *subject, const struct table *t, const char *list)
{
	static const char *const kinds[3] = { "2D", "3D", "SC" };
	static const char *const sections[3] = { "2D", "3D", "SCATTER" };
	static const char *const variants[3] = { "_DIF", "_CUM", "_REV" };
	static char names[3][15][PATH], categories[3][15][160];
	int count[3] = { 0, 0, 0 }, kind, k, e, v;
	char title[320], *category;
	struct axis x, y;
	FILE *f;

	for (kind = 0; kind < 3; kind++) {
		for (k = 1; k <= 15; k++) {
			if (num(fmt("%s_SW_PLT_%s_SWITCH", pre, kinds[kind]), k, -1) != 1)
				continue;
			x = read_axis(pre, kinds[kind], k, kind ? 1 : -1, axes);
			if (kind)
				y = read_axis(pre, kinds[kind], k, 2, axes);
			category = categories[kind][count[kind]];
			if (kind)
				snprintf(category, 160, "%s vs. %s", labels[x.data], labels[y.data]);
			else
				snprintf(category, 160, "%s", labels[x.data]);
			for (e = 0; e < count[kind]; e++)
				if (strcmp(categories[kind][e], category) == 0)
					snprintf(category + strlen(category), 160 - strlen(category), " (plot %d)", k);
			make_path(names[kind][count[kind]], "%s_%s_%02d", tag, kinds[kind], k);
			snprintf(title, sizeof title, "%s%s%s", subject ? subject : "", subject ? ": " : "",
				category);
			if (kind == 0)
				plot2d(dir, names[0][count[0]], &x, labels[x.data], title, t);
			else if (kind == 1)
				plot3d(dir, names[1][count[1]], &x, &y, labels, title, t);
			else
				scatter(dir, names[2][count[2]], &x, &y, labels, title, t);
			count[kind]++;
		}
	}
	f = create(list);
	fprintf(f, "# %s\n", subject ? "Observation analysis plots of a subject" : "Population analysis plots");
	for (kind = 0; kind < 3; kind++) {
		fprintf(f, "# %s\n", sections[kind]);
		for (v = 0; v < (kind ? 1 : 3); v++)
			for (e = 0; e < count[kind]; e++)
				fprintf(f, "load '%s%s.gnu' # '%s'\n", names[kind][e], kind ? "" : variants[v],
					categories[kind][e]);
	}
	fclose(f);
}

/* ---- the four parts ---- */

static const char *const formats[] = { NULL, "NEODYS/ASTDYS", "MPC", "DES" };
static const char *const extensions[] = { NULL, "dys", "mpc", "des" };

static char run_id[256], pg_base[PATH], pg_out[PATH], obs_base[PATH], obs_out[PATH];

static int format_choice(const char *id, int i)
{
	int n = num(id, i, -1);

	if (n < 1 || n > 3)
		fail("%s: unknown population file format %d", id, n);
	return n;
}

/* Files of the generated population: <runId>.<ext> and .ppf, or in mode 4 the given files. */
static void generated_files(char *pop, char *ppf)
{
	if (num("POPGEN_CHOICE_INP_POPGEN", -1, -1) == 4) {
		join(pop, pg_base, str("POPGEN_STR_INP_FILEPATH_GEN_POP", -1, -1));
		join(ppf, pg_base, str("POPGEN_STR_INP_FILEPATH_GEN_PPF", -1, -1));
	} else {
		make_path(pop, "%s/%s.%s", pg_out, run_id,
			extensions[format_choice("POPGEN_CHOICE_INP_FORMAT_GEN_POP", -1)]);
		make_path(ppf, "%s/%s.ppf", pg_out, run_id);
	}
}

static void population_generation(void)
{
	int mode = num("POPGEN_CHOICE_INP_POPGEN", -1, -1), g, k, j, n, tries, count[8] = { 0 };
	struct object o;
	double epoch = mjd("POPGEN_INT_INP_GEN_EPOCH", -1), hmin = dbl("POPGEN_DBL_INP_MIN_H_VALUE", -1, -1);
	double hmax = fmax(dbl("POPGEN_DBL_INP_MAX_H_VALUE", -1, -1), hmin), s1, s2, hb, cb, c, q, limit[6][2];
	double pho = dbl("POPGEN_DBL_INP_MAX_PHO_DIST", 5, -1), *element[6] = { &o.a, &o.e, &o.i, &o.node, &o.peri, &o.M };
	char pop[PATH], ppf[PATH], path[PATH];
	struct population p = { NULL, 0 };
	FILE *f;

	for (k = 0; k < 12; k++)
		limit[k / 2][k % 2] = dbl("POPGEN_DBL_INP_FICELELIM", k / 2 + 1, k % 2 + 1);
	if (mode < 1 || mode > 4)
		fail("Unknown population generation mode %d", mode);
	seed(num("POPGEN_INT_INP_RNGSEED", -1, -1));
	/* Cumulative number by H: 10^(s1 (H - hmin)) up to the break, slope s2 beyond. */
	s1 = fmax(dbl("POPGEN_DBL_INP_SLOPE_ONE", -1, -1), 0.01);
	s2 = num("POPGEN_CHOICE_INP_EXTRAPOLATION", -1, -1) == 2
		? fmax(dbl("POPGEN_DBL_INP_SLOPE_TWO", -1, -1), 0.01) : 0.45;
	hb = mode == 1 ? hmax : fmin(fmax(dbl("POPGEN_DBL_INP_HBREAK", -1, -1), hmin), hmax);
	cb = pow(10, s1 * (hb - hmin));
	c = cb * pow(10, s2 * (hmax - hb));
	generated_files(pop, ppf);
	say("Population generation, run %s, mode %d", run_id, mode);
	if (mode == 4) {
		read_population(&p, pop, NULL);
		for (k = 0; k < p.n; k++)
			physical(&p.o[k]);
	} else {
		n = (int) lround(dbl("POPGEN_DBL_INP_SCALINGFACTOR", -1, -1) * 20 * (c - 1));
		for (g = mode == 3 ? 1 : 0; g <= (mode == 3 ? 5 : 0); g++) {
			if (mode == 3)
				n = num("POPGEN_SW_INP_FICSRC", g, -1) == 1 ? num("POPGEN_INT_INP_FICNUM", g, -1) : 0;
			n = n < 0 ? 0 : n > 5000 ? 5000 : n;
			if (mode != 3 && n < 10)
				n = 10;
			for (k = 0; k < n; k++) {
				memset(&o, 0, sizeof o);
				snprintf(o.name, sizeof o.name, "%c%06d", mode == 3 ? 'F' : 'P', p.n + 1);
				o.epoch = epoch;
				q = 1 + uniform() * (c - 1);
				o.H = q <= cb ? hmin + log10(q) / s1 : hb + log10(q / cb) / s2;
				for (tries = 0; tries < 1000; tries++) {
					if (mode == 3) { /* uniform within the limits, the group of g */
						for (j = 0; j < 6; j++)
							*element[j] = limit[j][0] + uniform() * (limit[j][1] - limit[j][0]);
						o.a = fmax(o.a, 0.1);
						o.e = fmin(fmax(o.e, 0), 0.99);
						if (g < 5 ? group(o.a, o.e) == g : o.a * (1 - o.e) <= 1.3 && moid(&o) <= pho)
							break;
					} else { /* near-Earth orbits */
						o.a = 0.6 + 3.6 * pow(uniform(), 1.5);
						o.e = 1 - fmin(o.a, 1.3) * (0.05 + 0.95 * uniform()) / o.a;
						o.i = fmin(fabs(gauss()) * 15, 89);
						o.node = 360 * uniform();
						o.peri = 360 * uniform();
						o.M = 360 * uniform();
						break;
					}
				}
				physical(&o);
				add(&p, &o);
			}
		}
	}
	step();
	if (mode != 4)
		write_population(&p, pop, formats[format_choice("POPGEN_CHOICE_INP_FORMAT_GEN_POP", -1)]);
	write_ppf(&p, ppf);
	for (k = 0; k < p.n; k++)
		count[group(p.o[k].a, p.o[k].e)]++;
	make_path(path, "%s/%s.sum", pg_out, run_id);
	f = create(path);
	fprintf(f, "Population generation summary, run %s\n\nMode: %d\nEpoch: MJD %.5f\nRandom seed: %d\n",
		run_id, mode, epoch, num("POPGEN_INT_INP_RNGSEED", -1, -1));
	if (mode < 3)
		fprintf(f, "H range: %g to %g, slope %g, beyond H %g slope %g, scaling factor %g\n", hmin, hmax,
			s1, hb, s2, dbl("POPGEN_DBL_INP_SCALINGFACTOR", -1, -1));
	fprintf(f, "Objects: %d\n", p.n);
	for (g = 1; g <= 7; g++)
		fprintf(f, "  %-10s %6d\n", groups[g], count[g]);
	fprintf(f, "Population file: %s\nPhysical properties file: %s\n", pop, ppf);
	fclose(f);
	if (mode == 4)
		say("Population generation: physical properties of the %d objects of %s written to %s", p.n,
			pop, ppf);
	else
		say("Population generation: %d objects written to %s and %s", p.n, pop, ppf);
	free(p.o);
	step();
}

static void population_analysis(void)
{
	char pop[PATH], ppf[PATH], tag[PATH], list[PATH];
	struct population p = { NULL, 0 };
	struct table t = { 0, 1, NULL, NULL, { { 1, 1, 1, "objects" } } };
	double *v, p1[3], p2[3], when, d, limit[15][2], at = mjd("POPGEN_INT_INP_ANA_EPOCH", -1);
	double t0 = mjd("POPGEN_INT_INP_CAA_EPOCH", 1), t1 = mjd("POPGEN_INT_INP_CAA_EPOCH", 2);
	double max_distance = dbl("POPGEN_DBL_INP_CAA_MAXDIST", -1, -1);
	int k, j, caa = num("POPGEN_SW_INP_CAA", -1, -1) == 1, epoch = num("POPGEN_SW_INP_ANA_EPOCH", -1, -1);
	int pass, source[9], groups_on[8], filter[15];

	for (j = 1; j <= 8; j++)
		source[j] = num("POPGEN_SW_FIL_SWITCH_SRC", j, -1) == 1;
	for (j = 1; j <= 7; j++)
		groups_on[j] = num("POPGEN_SW_FIL_SWITCH_GRP", j, -1) == 1;
	for (j = 1; j <= 14; j++) {
		filter[j] = num("POPGEN_SW_FIL_SWITCH_PAR", j, -1) == 1;
		limit[j][0] = dbl("POPGEN_DBL_FIL_LIMITS", j, 1);
		limit[j][1] = dbl("POPGEN_DBL_FIL_LIMITS", j, 2);
	}

	if (num("POPGEN_CHOICE_INP_POPANA", -1, -1) == 2) {
		join(pop, pg_base, str("POPGEN_STR_INP_FILEPATH_ANA_POP", -1, -1));
		join(ppf, pg_base, str("POPGEN_STR_INP_FILEPATH_ANA_PPF", -1, -1));
	} else {
		generated_files(pop, ppf);
	}
	read_population(&p, pop, ppf);
	t.v = calloc(p.n + 1, sizeof *t.v);
	t.level = calloc(p.n + 1, sizeof *t.level);
	for (k = 0; k < p.n; k++) {
		struct object *o = &p.o[k];

		if (epoch != 1)
			at = o->epoch;
		v = t.v[t.n];
		v[1] = o->a;
		v[2] = o->a * (1 - o->e);
		v[3] = o->a * (1 + o->e);
		v[4] = o->e;
		v[5] = o->i;
		v[6] = o->node;
		v[7] = o->peri;
		v[8] = mean_anomaly(o, at);
		v[9] = o->H;
		v[10] = moid(o);
		v[11] = 1e-8 * exp(-v[10] / 0.05);
		v[12] = o->D;
		position(o, at, p1);
		earth(at, p2);
		v[13] = sqrt(p1[0] * p1[0] + p1[1] * p1[1] + p1[2] * p1[2]);
		v[14] = distance(p1, p2);
		v[15] = at;
		v[16] = o->albedo;
		v[17] = v[18] = NAN;
		if (caa && t1 > t0 && (d = closest(o, t0, t1, &when)) <= max_distance) {
			v[17] = when;
			v[18] = d;
		}
		pass = o->source >= 1 && o->source <= 8 && source[o->source] && groups_on[group(o->a, o->e)];
		for (j = 1; j <= 14 && pass; j++)
			pass = !filter[j] || (v[j] >= limit[j][0] && v[j] <= limit[j][1]);
		if (pass)
			t.level[t.n++] = 1;
	}
	say("Population analysis: %d objects read from %s, %d pass the filters", p.n, pop, t.n);
	step();
	make_path(tag, "%s_ANA", run_id);
	make_path(list, "%s/%s_ANA.gnu", pg_out, run_id);
	analyse("POPGEN", popgen_axes, 18, pg_out, tag, NULL, &t, list);
	say("Population analysis: plots listed in %s", list);
	free(p.o);
	free(t.v);
	free(t.level);
	step();
}

/* Values of one object seen by one system at its closest approach in [t0, t1]; returns the level. */
static int observe(const struct object *o, const struct sys *s, double t0, double t1, double *v)
{
	double p[3], e[3], d[3], u[3], w[3], h = fmax((t1 - t0) / 200, 0.001), when, r, range, dot;
	double phase, elongation, lambda = s->wave > 0 ? s->wave : 1, gain, sigma, pr, snr;
	int k, sign, crossing, detected, visible = 1;

	range = closest(o, t0, t1, &when);
	for (k = 0; k < 3; k++)
		w[k] = 0;
	for (sign = -1; sign <= 1; sign += 2) { /* relative velocity [AU/day] */
		position(o, when + sign * h, p);
		earth(when + sign * h, e);
		for (k = 0; k < 3; k++)
			w[k] += sign * (p[k] - e[k]) / (2 * h);
	}
	position(o, when, p);
	earth(when, e);
	r = sqrt(p[0] * p[0] + p[1] * p[1] + p[2] * p[2]);
	for (dot = k = 0; k < 3; k++) {
		d[k] = p[k] - e[k];
		u[k] = d[k] / range;
		dot += u[k] * w[k];
	}
	phase = acos(fmax(-1, fmin(1, (p[0] * d[0] + p[1] * d[1] + p[2] * d[2]) / (r * range))));
	elongation = acos(fmax(-1, fmin(1, -(e[0] * u[0] + e[1] * u[1]))));
	v[1] = o->D;
	v[2] = o->a;
	v[3] = o->e;
	v[4] = o->i;
	v[5] = o->node;
	v[6] = o->peri;
	v[7] = mean_anomaly(o, when);
	v[8] = o->H;
	v[9] = when;
	v[10] = range;
	v[11] = dot * AU_M / 1000 / 86400;
	v[14] = sqrt(fmax(0, w[0] * w[0] + w[1] * w[1] + w[2] * w[2] - dot * dot)) / range / RAD / 86400;
	v[12] = v[14] > 0 ? s->fov / v[14] : NAN;
	v[13] = uniform() * s->fov / 2;
	v[15] = phase / RAD;
	v[16] = o->albedo;
	v[17] = 1361 / (r * r);
	v[18] = o->H + 5 * log10(r * range) + 0.035 * v[15];
	if (s->radar) { /* radar equation, a tenth of the cross-section reflecting, 30 K noise per Hz */
		gain = s->efficiency * pow(PI * s->dish / lambda, 2);
		sigma = 0.1 * PI * pow(o->D * 500, 2);
		pr = s->power * 1e6 * gain * gain * lambda * lambda * sigma
			/ (pow(4 * PI, 3) * pow(range * AU_M, 4) * s->loss);
		snr = pr / (1.380649e-23 * 30);
		v[19] = NAN;
		v[20] = snr;
		v[21] = s->power * gain * sigma / (4 * PI * pow(range * AU_M, 2));
		v[22] = pr / 1000;
		v[23] = range * pow(snr, 0.25);
		detected = snr >= 1;
	} else { /* limiting magnitude; a dark sky away from the Sun */
		v[19] = 21.5 - (1 + cos(elongation));
		v[20] = s->threshold * pow(10, 0.4 * (s->limit - v[18]));
		v[21] = v[22] = NAN;
		v[23] = pow(10, (s->limit - o->H - 0.035 * v[15]) / 5) / r;
		detected = v[18] <= s->limit;
		visible = elongation >= 45 * RAD;
	}
	crossing = visible && range >= s->min_range && (s->max_range <= 0 || range <= s->max_range);
	return 1 + crossing + (crossing && detected);
}

/* The receiver's sensor of system s in the optical or radar list. */
static void sensor(struct sys *s)
{
	const char *name = str("OBSSIM_STR_NET_SENSOR", s->index, 1);
	int k, n = num(s->radar ? "OBSSIM_INT_RAD_NUMBER_OF_SENSORS" : "OBSSIM_INT_OPT_NUMBER_OF_SENSORS", -1, -1);

	for (k = 1; k <= n; k++)
		if (strcmp(str(s->radar ? "OBSSIM_STR_RAD_NAME" : "OBSSIM_STR_OPT_NAME", k, -1), name) == 0)
			break;
	if (k > n)
		fail("Sensor system %s: no %s sensor named %s", s->name, s->radar ? "radar" : "optical", name);
	if (s->radar) {
		s->fov = dbl("OBSSIM_DBL_RAD_FOV", k, -1);
		s->power = dbl("OBSSIM_DBL_RAD_TRANS_PWR", k, -1);
		s->dish = dbl("OBSSIM_DBL_RAD_ANTENNA_DIA", k, -1);
		s->efficiency = dbl("OBSSIM_DBL_RAD_ANTENNA_EFF", k, -1);
		s->wave = dbl("OBSSIM_DBL_RAD_WAVE_LENGTH", k, -1);
		s->loss = pow(10, (dbl("OBSSIM_DBL_RAD_DECAY", k, -1) + dbl("OBSSIM_DBL_RAD_FLUCT", k, -1)
			+ dbl("OBSSIM_DBL_RAD_ATMOS", k, -1)) / 10);
	} else {
		s->fov = dbl("OBSSIM_DBL_OPT_FOV", k, -1);
		s->limit = dbl("OBSSIM_DBL_OPT_LIMITING_MAG", k, -1);
		s->threshold = dbl("OBSSIM_DBL_OPT_DET_TRESHOLD", k, -1);
	}
}

static void observation(int simulation, int analysis, struct sys *systems, int n_systems)
{
	static const char *const group_switch[] = { NULL, "OBSSIM_SW_SRC_AMOR", "OBSSIM_SW_SRC_APOLLO",
		"OBSSIM_SW_SRC_ATENS", "OBSSIM_SW_SRC_ATIRAS", "OBSSIM_SW_SRC_MAINBELT",
		"OBSSIM_SW_SRC_TROJANS", "OBSSIM_SW_SRC_OTHERS" };
	struct population all = { NULL, 0 }, p = { NULL, 0 };
	struct table t = { 0 }, net = { 0 };
	double t0 = mjd("OBSSIM_INT_INP_DATE_OBS_START", -1), t1, duration[6], v[NV];
	static char subjects[65536], results[32768];
	char pop[PATH], ppf[PATH], tag[PATH], list[PATH], sources[4 * PATH + 200] = "", text[400];
	int k, j, s, level, cross, detect, lines = 0;
	FILE *f;

	subjects[0] = results[0] = '\0';
	for (k = 0; k < 6; k++)
		duration[k] = num("OBSSIM_INT_INP_DURATION_OBS", k + 1, -1);
	t1 = t0 + duration[0] * 365.25 + duration[1] * 30.4375 + duration[2] + duration[3] / 24
		+ duration[4] / 1440 + duration[5] / 86400;
	if (t1 <= t0)
		t1 = t0 + 1;
	seed(num("OBSSIM_INT_INP_RANDOMSEED", -1, -1));
	for (k = 1; k <= 2; k++) {
		if (num("OBSSIM_SW_SRC_SELECT_POP", k, -1) != 1)
			continue;
		join(pop, obs_base, str("OBSSIM_STR_SRC_FILENAME_POP", k, -1));
		join(ppf, obs_base, str("OBSSIM_STR_SRC_FILENAME_PPF", k, -1));
		j = all.n;
		read_population(&all, pop, ppf);
		snprintf(sources + strlen(sources), sizeof sources - strlen(sources),
			"Population file %d: %s (%d objects)\nPhysical properties file %d: %s\n", k, pop,
			all.n - j, k, ppf);
	}
	for (k = 0; k < all.n; k++)
		if (num(group_switch[group(all.o[k].a, all.o[k].e)], -1, -1) == 1)
			add(&p, &all.o[k]);
	for (k = 1; k <= 3; k++) {
		if (num("OBSSIM_INT_PLT_SWITCH", k, -1) != 1)
			continue;
		t.line[lines].level = k;
		t.line[lines].type = num("OBSSIM_INT_PLT_LNTYP", k, -1);
		t.line[lines].width = num("OBSSIM_INT_PLT_LNWIDTH", k, -1);
		snprintf(t.line[lines].title, sizeof t.line[0].title, "%s", str("OBSSIM_STR_PLT_LINES", k, -1));
		clean(t.line[lines++].title);
	}
	if (lines == 0) /* something to plot */
		t.line[lines++] = (struct line) { 3, 1, 1, "Detections" };
	t.lines = net.lines = lines;
	memcpy(net.line, t.line, sizeof t.line);
	t.n = net.n = p.n;
	t.v = calloc(p.n + 1, sizeof *t.v);
	t.level = calloc(p.n + 1, sizeof *t.level);
	net.v = calloc(p.n + 1, sizeof *net.v);
	net.level = calloc(p.n + 1, sizeof *net.level);
	say("Observation simulation from MJD %.5f to %.5f: %d of %d objects in the selected groups", t0, t1,
		p.n, all.n);
	step();
	for (s = 0; s < n_systems; s++) {
		for (cross = detect = k = 0; k < p.n; k++) {
			level = observe(&p.o[k], &systems[s], t0, t1, v);
			memcpy(t.v[k], v, sizeof v);
			t.level[k] = level;
			cross += level >= 2;
			detect += level >= 3;
			if (level > net.level[k]) {
				memcpy(net.v[k], v, sizeof v);
				net.level[k] = level;
			}
		}
		snprintf(text, sizeof text, "System %d %s (%s): %d crossings, %d detections", systems[s].index,
			systems[s].name, systems[s].radar ? "radar" : "optical", cross, detect);
		snprintf(results + strlen(results), sizeof results - strlen(results), "%s\n", text);
		say("Observation simulation: %s", text);
		if (analysis) {
			make_path(tag, "%s_SYS%02d", run_id, systems[s].index);
			make_path(list, "%s/%s_OBSSIM_SYS%02d.gnu", obs_out, run_id, systems[s].index);
			analyse("OBSSIM", obssim_axes, 23, obs_out, tag, systems[s].name, &t, list);
			snprintf(subjects + strlen(subjects), sizeof subjects - strlen(subjects),
				"load '%s_OBSSIM_SYS%02d.gnu' # '%s'\n", run_id, systems[s].index, systems[s].name);
		}
		step();
	}
	for (cross = detect = k = 0; k < p.n; k++) {
		cross += net.level[k] >= 2;
		detect += net.level[k] >= 3;
	}
	say("Observation simulation: network: %d crossings, %d detections", cross, detect);
	if (simulation) {
		make_path(list, "%s/%s_OBSSIM.sum", obs_out, run_id);
		f = create(list);
		fprintf(f, "Observation simulation summary, run %s\n\nObservation: MJD %.5f to %.5f\n"
			"Random seed: %d\n%sObjects in the selected groups: %d\n%s"
			"Network: %d crossings, %d detections\n", run_id, t0, t1,
			num("OBSSIM_INT_INP_RANDOMSEED", -1, -1), sources, p.n, results, cross, detect);
		fclose(f);
	}
	if (analysis) {
		make_path(tag, "%s_NET", run_id);
		make_path(list, "%s/%s_OBSSIM_NET.gnu", obs_out, run_id);
		analyse("OBSSIM", obssim_axes, 23, obs_out, tag, "Network", &net, list);
		make_path(list, "%s/%s_OBSSIM.gnu", obs_out, run_id);
		f = create(list);
		fprintf(f, "# Observation analysis subjects\nload '%s_OBSSIM_NET.gnu' # 'Network'\n%s", run_id,
			subjects);
		fclose(f);
		say("Observation analysis: %d subjects listed in %s", n_systems + 1, list);
		step();
	}
	free(all.o);
	free(p.o);
	free(t.v);
	free(t.level);
	free(net.v);
	free(net.level);
}

int main(void)
{
	int pg, pa, os, oa, k, n_systems = 0;
	static const char *const files[] = { "INP", "SRC", "NET", "OPT", "RAD" };
	char path[PATH], obs_in[PATH];
	struct sys *systems = NULL;
	const char *cfg;

	setvbuf(stdout, NULL, _IOLBF, 0);
	remove("neopop.err");
	logfile = fopen("neopop.log", "w");
	load("neopop.cfg");
	pg = num("NEOPOP_SW_CFG_POPGEN", -1, -1) == 1;
	pa = num("NEOPOP_SW_CFG_POPANA", -1, -1) == 1;
	os = num("NEOPOP_SW_CFG_OBSSIM", -1, -1) == 1;
	oa = num("NEOPOP_SW_CFG_OBSANA", -1, -1) == 1;
	if ((cfg = str("NEOPOP_STR_CFG_POPGENCFG", -1, -1))[0] == '\0')
		fail("neopop.cfg: NEOPOP_STR_CFG_POPGENCFG is not set");
	load(cfg);
	snprintf(run_id, sizeof run_id, "%s", str("POPGEN_STR_CFG_RUNID", -1, -1));
	if (run_id[0] == '\0' || strpbrk(run_id, "/\\'\"") != NULL)
		fail("The run id \"%s\" is empty or contains / \\ ' or \"", run_id);
	snprintf(pg_base, sizeof pg_base, "%s", str("POPGEN_STR_CFG_DIRNAME_PROJECT", -1, -1));
	join(pg_out, pg_base, "01-POPGEN/output");
	if (pg || pa) {
		join(path, pg_base, "01-POPGEN/input/popgen.inp");
		load(path);
		join(path, pg_base, "01-POPGEN/input/popgen.fil");
		load(path);
		join(path, pg_base, "01-POPGEN/input/popgen.plt");
		load(path);
	}
	if (os || oa) {
		if ((cfg = str("NEOPOP_STR_CFG_OBSSIMCFG", -1, -1))[0] == '\0')
			fail("neopop.cfg: NEOPOP_STR_CFG_OBSSIMCFG is not set");
		load(cfg);
		snprintf(obs_base, sizeof obs_base, "%s", str("OBSSIM_STR_CFG_DIRNAME_PROJECT", -1, -1));
		join(obs_in, obs_base, str("OBSSIM_STR_CFG_DIRNAME_INPUT", -1, -1));
		join(obs_out, obs_base, str("OBSSIM_STR_CFG_DIRNAME_OUTPUT", -1, -1)[0] != '\0'
			? str("OBSSIM_STR_CFG_DIRNAME_OUTPUT", -1, -1) : "02-OBSSIM/output");
		for (k = 0; k < 6; k++) {
			if (k == 5) {
				join(path, obs_in, "obssim.plt");
			} else {
				if (str(fmt("OBSSIM_STR_CFG_FILENAME_%s", files[k]), -1, -1)[0] == '\0')
					fail("obssim.cfg: OBSSIM_STR_CFG_FILENAME_%s is not set", files[k]);
				join(path, obs_in, str(fmt("OBSSIM_STR_CFG_FILENAME_%s", files[k]), -1, -1));
			}
			load(path);
		}
		systems = calloc(101, sizeof *systems);
		for (k = 1; k <= num("OBSSIM_INT_NET_NUMBER_OF_SYSTEMS", -1, -1) && k <= 100; k++) {
			if (num("OBSSIM_SW_NET_SYSTEM", k, -1) != 1)
				continue;
			systems[n_systems].index = k;
			systems[n_systems].radar = num("OBSSIM_CHOICE_NET_RADAR_OR_TELESCOPE", k, -1) == 1;
			snprintf(systems[n_systems].name, sizeof systems[0].name, "%s", str("OBSSIM_STR_NET_SYSTEM_NAME", k, -1));
			clean(systems[n_systems].name);
			systems[n_systems].min_range = dbl("OBSSIM_DBL_NET_MIN_RANGE", k, 1);
			systems[n_systems].max_range = dbl("OBSSIM_DBL_NET_MAX_RANGE", k, 1);
			sensor(&systems[n_systems++]);
		}
		if (n_systems == 0)
			fail("No sensor system of the network is switched on");
	}
	steps_total = 2 * pg + 2 * pa + (os || oa) * (1 + n_systems) + oa;
	say("Run %s: population generation %s, population analysis %s, observation simulation %s, "
		"observation analysis %s", run_id, pg ? "on" : "off", pa ? "on" : "off", os ? "on" : "off",
		oa ? "on" : "off");
	time_left();
	if (pg)
		population_generation();
	if (pa)
		population_analysis();
	if (os || oa)
		observation(os, oa, systems, n_systems);
	say("Run %s finished", run_id);
	free(systems);
	return 0;
}
