/*
 * Converts a java.util.Date to and from six integer model entries under one variable ID, using the
 * connector's integer calls. Each of doGet, doSet and doCheck copies the given indexes, appends
 * one index, and sets that index to 1 through 6 in turn for year, month, day, hour, minute and
 * second. One UTC calendar held by the instance converts between the Date and those fields in both
 * directions, so the local time zone never enters the values.
 */
package de.zenvarix.ilr.esa.estec.neopop.model.internal;

import de.zenvarix.ilr.esa.estec.neopop.model.CompleteVarIndexes;
import de.zenvarix.ilr.esa.estec.neopop.model.connector.IModelConnector;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateTimeVarDataType extends VarDataType<Date> {

    /**
     * The UTC calendar to use to convert/reconvert objects.
     */
    private Calendar utcCalendar;

    /**
     * Debugging formatter.
     */
    private SimpleDateFormat dateFormat;

    public DateTimeVarDataType() {
        super(Date.class);
        utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utcCalendar.setLenient(false);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The formatter also uses UTC, so the trace output of doGet shows the same field values
        // that were read from the model, with no local-time shift.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    protected Date doGet(final IModelConnector connector, final String id, final CompleteVarIndexes indexes) {
        logger.trace("doGet(connector={}, id={}, indexes={}", connector, id, indexes);

        // The extra index goes on a new CompleteVarIndexes built from the caller's, not on the
        // caller's object. The connector only receives positions 0 and 1 of this copy.
        CompleteVarIndexes indexesClone = new CompleteVarIndexes(indexes);
        /* get year. */
        indexesClone.add(1);
        int year = connector.get_integer(id, indexesClone.get(0), indexesClone.get(1));

        /* get month. */
        indexesClone.newLastIndex(2);
        // newLastIndex sets the value of the last index, the one appended above. It does not add
        // another index.
        int month = connector.get_integer(id, indexesClone.get(0), indexesClone.get(1));

        /* get day. */
        indexesClone.newLastIndex(3);
        int day = connector.get_integer(id, indexesClone.get(0), indexesClone.get(1));

        /* get hour. */
        indexesClone.newLastIndex(4);
        int hour = connector.get_integer(id, indexesClone.get(0), indexesClone.get(1));

        /* get minute. */
        indexesClone.newLastIndex(5);
        int minute = connector.get_integer(id, indexesClone.get(0), indexesClone.get(1));

        /* get second. */
        indexesClone.newLastIndex(6);
        int second = connector.get_integer(id, indexesClone.get(0), indexesClone.get(1));

        /* We have our ingredients. Make the Date. */
        // make the date
        utcCalendar.set(Calendar.YEAR, year);
        // The model stores months as 1 to 12, but Calendar.MONTH runs 0 to 11, so a model month of
        // 3 becomes 2, which is Calendar's March.
        utcCalendar.set(Calendar.MONTH, month - 1);
        utcCalendar.set(Calendar.DAY_OF_MONTH, day);
        utcCalendar.set(Calendar.HOUR_OF_DAY, hour);
        utcCalendar.set(Calendar.MINUTE, minute);
        utcCalendar.set(Calendar.SECOND, second);
        // the model has no sub-second part; drop any left over from earlier use
        utcCalendar.set(Calendar.MILLISECOND, 0);
        // With leniency off, fields that don't form a real date make getTime throw an
        // IllegalArgumentException instead of rolling over. An example is day 31 with month 4.
        Date result = utcCalendar.getTime();
        logger.trace("result={}", dateFormat.format(result));
        return result;
    }

    @Override
    protected void doSet(final IModelConnector connector, final String id, final CompleteVarIndexes indexes,
            final Date value) {
        logger.trace("doSet(connector={}, id={}, indexes={}, value={}", connector, id, indexes, value);

        // extract date fields
        utcCalendar.setTime(value);
        int year = utcCalendar.get(Calendar.YEAR);
        // This reverses the month shift in doGet: Calendar's 0-based month plus one, so a March
        // date is written as 3.
        int month = utcCalendar.get(Calendar.MONTH) + 1;
        int day = utcCalendar.get(Calendar.DAY_OF_MONTH);
        int hour = utcCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = utcCalendar.get(Calendar.MINUTE);
        // Milliseconds are not written, so a round trip through doSet and doGet cuts the Date down
        // to whole seconds.
        int second = utcCalendar.get(Calendar.SECOND);

        CompleteVarIndexes indexesClone = new CompleteVarIndexes(indexes);
        /* Set year. */
        indexesClone.add(1);
        connector.set_integer(id, year, indexesClone.get(0), indexesClone.get(1));

        /* Set month. */
        indexesClone.newLastIndex(2);
        connector.set_integer(id, month, indexesClone.get(0), indexesClone.get(1));

        /* Set day. */
        indexesClone.newLastIndex(3);
        connector.set_integer(id, day, indexesClone.get(0), indexesClone.get(1));

        /* Set hour. */
        indexesClone.newLastIndex(4);
        connector.set_integer(id, hour, indexesClone.get(0), indexesClone.get(1));

        /* Set minute. */
        indexesClone.newLastIndex(5);
        connector.set_integer(id, minute, indexesClone.get(0), indexesClone.get(1));

        /* Set second. */
        indexesClone.newLastIndex(6);
        connector.set_integer(id, second, indexesClone.get(0), indexesClone.get(1));
    }

    @Override
    protected int doCheck(final IModelConnector connector, final String id, final CompleteVarIndexes indexes,
            final Date value) {
        logger.trace("doCheck(connector={}, id={}, indexes={}, value={}", connector, id, indexes, value);

        // extract date fields
        utcCalendar.setTime(value);
        int year = utcCalendar.get(Calendar.YEAR);
        int month = utcCalendar.get(Calendar.MONTH) + 1;
        int day = utcCalendar.get(Calendar.DAY_OF_MONTH);
        int hour = utcCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = utcCalendar.get(Calendar.MINUTE);
        int second = utcCalendar.get(Calendar.SECOND);

        CompleteVarIndexes indexesClone = new CompleteVarIndexes(indexes);
        /* Check year. */
        indexesClone.add(1);
        // Each component is checked on its own and the results are added up, so the sum is 6 when
        // all six checks return 1.
        int result = connector.check_integer(id, year, indexesClone.get(0), indexesClone.get(1));

        /* Check month. */
        indexesClone.newLastIndex(2);
        result += connector.check_integer(id, month, indexesClone.get(0), indexesClone.get(1));

        /* Check day. */
        indexesClone.newLastIndex(3);
        result += connector.check_integer(id, day, indexesClone.get(0), indexesClone.get(1));

        /* Check hour. */
        indexesClone.newLastIndex(4);
        result += connector.check_integer(id, hour, indexesClone.get(0), indexesClone.get(1));

        /* Check minute. */
        indexesClone.newLastIndex(5);
        result += connector.check_integer(id, minute, indexesClone.get(0), indexesClone.get(1));

        /* Check second. */
        indexesClone.newLastIndex(6);
        result += connector.check_integer(id, second, indexesClone.get(0), indexesClone.get(1));

        /* Process result. */
        if (result == 6) {
            // A sum of 6 becomes 1, meaning accepted. Any lower sum becomes 0; for example, 5 when
            // only the day is refused.
            result = 1;
        } else if (result < 6) {
            result = 0;
        } else if (result > 6) {
            // VarDataType.check throws a RuntimeException for any result other than 0 or 1, so
            // this value ends the check with that exception.
            result = 42; // signals an unexpected check result
        }
        logger.trace("result={}", result);
        return result;
    }

}
