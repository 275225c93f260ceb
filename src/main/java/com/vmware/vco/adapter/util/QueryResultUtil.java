package com.vmware.vco.adapter.util;

import com.vmware.vise.data.query.Conjoiner;
import com.vmware.vise.data.query.PropertyValue;
import com.vmware.vise.data.query.ResultItem;
import com.vmware.vise.data.query.ResultSet;
import com.vmware.vise.data.query.util.ResultUtil;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * This util class helps to combine the result sets based on the conjoiner.
 * It can transform the list of result sets into a combination of pairs (e.g. with 4 result sets
 * it will transfrom it to ((RS1 op RS2) op RS3) op RS4)
 */
public class QueryResultUtil {

    /**
     * Folds left, so EXCEPT on three sets removes both the second and third from the first.
     */
    public static ResultSet combineResultSets(List<ResultSet> resultSets, Conjoiner conjoiner) {
        if (resultSets == null || resultSets.isEmpty()) {
            //empty result
            return ResultUtil.newEmptyResultSet();
        } else if (resultSets.size() == 1) {
            //only one result set, return it
            return resultSets.get(0);
        } else {
            //divide it in pairs and transform it to (RS1-conjoiner-RS2)-conjoiner-RS3...
            ResultSet combinedResult = resultSets.get(0);
            for (int i = 1; i < resultSets.size(); i++) {
                ResultSet rs = resultSets.get(i);
                combinedResult = combineResultSets(combinedResult, rs, conjoiner);
            }
            return combinedResult;
        }
    }

    public static ResultSet combineResultSets(ResultSet rs1, ResultSet rs2, Conjoiner conjoiner) {
        switch (conjoiner) {
            case OR:
                return unionOfResultSets(rs1, rs2);
            case AND:
                return intersectionOfResultSets(rs1, rs2);
            case EXCEPT:
                return complementOfResultSets(rs1, rs2);
            default:
                // An unhandled conjoiner yields null rather than an empty set.
                return null;
        }
    }

    private static ResultSet unionOfResultSets(ResultSet rs1, ResultSet rs2) {
        ResultSet union = new ResultSet();
        union.items = unionOfResultItems(rs1.items, rs2.items);
        //TODO wait till UX provides
        union.facets = rs1.facets;
        // The count is the merged item count, not the sum of the inputs' totals.
        union.totalMatchedObjectCount = union.items == null ? 0 : union.items.length;
        return union;
    }

    //the union is done by the resource Object
    private static ResultItem[] unionOfResultItems(ResultItem[] ri1, ResultItem[] ri2) {
        // If one side is empty the other side's array is returned as is, including items with no
        // resource object.
        if (ri1 == null || ri1.length == 0) {
            return ri2;
        }
        if (ri2 == null || ri2.length == 0) {
            return ri1;
        }

        //LinkedHashMap will keep the order of the elements inserted - ri1 elements come first
        LinkedHashMap<Object, ResultItem> union = new LinkedHashMap<>();

        for (ResultItem ri : ri1) {
            // Items without a resource object cannot be matched and are dropped from the merged
            // union.
            if (ri.resourceObject != null) {
                union.put(ri.resourceObject, ri);
            }
        }

        for (ResultItem ri : ri2) {
            if (ri.resourceObject != null) {
                ResultItem current = union.get(ri.resourceObject);
                if (current != null) {
                    //same item, merge properties
                    ri.properties = mergePropertyValues(ri.properties, current.properties);
                }
                union.put(ri.resourceObject, ri);
            }
        }

        return union.values().toArray(new ResultItem[0]);
    }

    private static ResultSet intersectionOfResultSets(ResultSet rs1, ResultSet rs2) {
        ResultSet intersection = new ResultSet();
        intersection.items = intersectionOfResultItems(rs1.items, rs2.items);
        //TODO wait till UX provides
        intersection.facets = rs1.facets;
        intersection.totalMatchedObjectCount = intersection.items == null ? 0 : intersection.items.length;
        return intersection;
    }

    //the intersection is done by the resource Object, the properties of matching items are merged into the ri1 items
    private static ResultItem[] intersectionOfResultItems(ResultItem[] ri1, ResultItem[] ri2) {
        // An empty side returns that empty side, which may be null, so the count becomes zero.
        if (ri1 == null || ri1.length == 0) {
            return ri1;
        }
        if (ri2 == null || ri2.length == 0) {
            return ri2;
        }
        //will contain the second result set elements
        LinkedHashMap<Object, ResultItem> items2 = new LinkedHashMap<>();
        for (ResultItem ri : ri2) {
            if (ri.resourceObject != null) {
                items2.put(ri.resourceObject, ri);
            }
        }

        //the intersection
        LinkedHashMap<Object, ResultItem> intersection = new LinkedHashMap<>();

        for (ResultItem ri : ri1) {
            if (ri.resourceObject != null) {
                ResultItem current = items2.get(ri.resourceObject);
                if (current != null) {
                    // Items from the first set are kept in their order and mutated with the second
                    // set's properties appended.
                    ri.properties = mergePropertyValues(ri.properties, current.properties);
                    intersection.put(ri.resourceObject, ri);
                }
            }
        }

        return intersection.values().toArray(new ResultItem[0]);
    }

    private static ResultSet complementOfResultSets(ResultSet rs1, ResultSet rs2) {
        ResultSet complement = new ResultSet();
        complement.items = complementOfResultItems(rs1.items, rs2.items);
        //TODO wait till UX provides
        complement.facets = rs1.facets;
        complement.totalMatchedObjectCount = complement.items == null ? 0 : complement.items.length;
        return complement;
    }

    //compute the complement of the first result set,the complement is done by the resource Object
    private static ResultItem[] complementOfResultItems(ResultItem[] ri1, ResultItem[] ri2) {
        if (ri1 == null || ri1.length == 0) {
            return ri1;
        }
        // With nothing to remove the first array is returned untouched, keeping items with no
        // resource object.
        if (ri2 == null || ri2.length == 0) {
            return ri1;
        }
        //will contain the values that should be removed from the first result set
        LinkedHashMap<Object, ResultItem> items2 = new LinkedHashMap<>();
        for (ResultItem ri : ri2) {
            if (ri.resourceObject != null) {
                items2.put(ri.resourceObject, ri);
            }
        }

        //the complement
        LinkedHashMap<Object, ResultItem> complement = new LinkedHashMap<>();

        for (ResultItem ri : ri1) {
            if (ri.resourceObject != null && !items2.containsKey(ri.resourceObject)) {
                complement.put(ri.resourceObject, ri);
            }
        }
        return complement.values().toArray(new ResultItem[0]);
    }

    /**
     * Merge properties, some result items can have additional or less proeprties
     */
    private static PropertyValue[] mergePropertyValues(PropertyValue[] pv1, PropertyValue[] pv2) {
        PropertyValue[] properties;
        if (pv1 == null || pv1.length == 0) {
            properties = pv2;
        } else if (pv2 == null || pv2.length == 0) {
            properties = pv1;
        } else {
            // Plain concatenation; a property present in both lists appears twice, first list
            // first.
            properties = new PropertyValue[pv1.length + pv2.length];
            System.arraycopy(pv1, 0, properties, 0, pv1.length);
            System.arraycopy(pv2, 0, properties, pv1.length, pv2.length);
        }
        return properties;
    }
}
