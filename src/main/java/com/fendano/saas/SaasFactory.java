/*
 * Static entry points that build the LC implementations and make their setup call. Callers get
 * ISFile, ISObject and ISQuery instances they can use at once.
 */
package com.fendano.saas;

import android.content.Context;

import common.saas.ISFile;
import common.saas.ISObject;
import common.saas.ISQuery;

public class SaasFactory {

    public static ISFile getFile(Context ctx, String filename, byte[] src) {
        ISFile file = new LCFile();
        file.setup(filename, src);

        return file;
    }

    public static ISObject getObject(Context ctx, String objectName) {
        ISObject obj = new LCObject();
        obj.setName(objectName);

        return obj;
    }

    public static ISQuery getQuery(Context ctx, String property) {
        ISQuery query = new LCQuery();
        // property is used as the class name that the query runs against.
        query.setName(property);

        return query;
    }
}
