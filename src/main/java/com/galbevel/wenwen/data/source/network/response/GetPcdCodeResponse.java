/*
 * Serializable tree of PcdCode nodes, each holding a parent label, a code and child nodes nested
 * the same way.
 */
package com.galbevel.wenwen.data.source.network.response;

import java.io.Serializable;
import java.util.List;

public class GetPcdCodeResponse implements Serializable {

    private static final long serialVersionUID = -5984615821567191623L;

    public List<PcdCode> list;

    public static class PcdCode implements Serializable {
        private static final long serialVersionUID = 2667693331545990206L;
        public String parent;
        public String code;
        public PcdCode[] child;

        /**
         * Renders only the parent label, leaving out the code and the children.
         */
        @Override
        public String toString() {
            return parent;
        }
    }
}
