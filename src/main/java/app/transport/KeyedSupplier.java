/*
 * Builds an object on each get from a stored value and DataSourceFactory: kinds 0 to 2 treat the
 * value as a Class for LockerAdapter.newInstance, and any other kind wraps the value's
 * ExtractorFactory in a ProgressiveFactory.
 */
package app.transport;

import base.Supplier;
import app.database.MessageCacheDao;
import extractor.ExtractorFactory;
import upstream.DataSourceFactory;

 public final class KeyedSupplier implements Supplier {
    public final int kind;
    public final Object value;
    public final DataSourceFactory factory;

    public KeyedSupplier(Object obj, DataSourceFactory factory, int kind) {
        this.kind = kind;
        this.value = obj;
        this.factory = factory;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        final DataSourceFactory factory = this.factory;
        final Object value = this.value;
        switch (kind) {
            case 0:
                return LockerAdapter.newInstance((Class) value, factory);


            case 1:
                return LockerAdapter.newInstance((Class) value, factory);

            case 2:
                return LockerAdapter.newInstance((Class) value, factory);


            default:

                // A value that is not a MessageCacheDao, or whose value is not an
                // ExtractorFactory, fails with ClassCastException here, at get time, not at
                // construction.
                MessageCacheDao cacheDao = (MessageCacheDao) value;
                return new ProgressiveFactory(factory, (ExtractorFactory) cacheDao.value);
        }
    }
}
