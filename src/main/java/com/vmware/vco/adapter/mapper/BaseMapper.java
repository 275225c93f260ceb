package com.vmware.vco.adapter.mapper;

import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Base of the mappers. The factory that holds a mapper sets itself here, so a mapper can look up
 * the mappers it delegates to.
 */
public abstract class BaseMapper<S, T> implements Mapper<S, T> {

    /**
     * Null until a MapperFactory registers this mapper. A mapper that looks up others fails before
     * that.
     */
    private MapperFactory factory;

    @Override
    public abstract T map(S source);

    public MapperFactory getFactory() {
        return factory;
    }

    public void setFactory(final MapperFactory factory) {
        this.factory = factory;
    }

    /**
     * Converts a date to an XML calendar in the default time zone. Null gives null, since end
     * dates are optional.
     */
    protected XMLGregorianCalendar createXmlDate(final Date date) {
        if (date == null) {
            return null;
        }
        // new GregorianCalendar() takes the JVM default zone, so the offset written into the
        // result depends on the JVM.
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        try {
            // A new DatatypeFactory is created on every call, with a provider lookup each time.
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar);
        } catch (DatatypeConfigurationException e) {
            throw new IllegalStateException("No XML datatype factory available", e);
        }
    }
}
