/*
 * Adapts Geometry2 objects to the mzSpatialAnylize routines. Each public method first brings its
 * inputs to a common Projection and unwraps getNativeGeometry() to an mzGeometry. It then calls
 * one routine, usually with the subject's getTolerance() value as tolerance, and wraps the result back
 * through MapGeometryUtils.wrapGeometry or the PolygonGeometry family. cutFeatures,
 * queryWithinDistance, queryIntersecting, intersection, unionLists and unionAll reproject the
 * caller's geometries in place, while intersects, intersectsEnvelope and contains reproject
 * copies. addFeatures turns one native result into a flat list of wrappers for explode and
 * splitParts.
 */
package app.map.render;

import com.lorvetec.api.geometry.mzEnvelope;
import com.lorvetec.api.geometry.mzGeometry;
import com.lorvetec.api.geometry.mzGeometrySet;
import com.lorvetec.api.geometry.mzMultiLineString;
import com.lorvetec.api.geometry.mzMultiPoint;
import com.lorvetec.api.geometry.mzMultiPolygon;
import com.lorvetec.api.geometry.mzPath;
import com.lorvetec.api.geometry.mzPoint;
import com.lorvetec.api.geometry.mzPolygon;
import com.lorvetec.api.geometry.mzSpatialAnylize;

import java.util.ArrayList;
import java.util.List;

import app.geometry.Envelope;
import app.geometry.Geometry2;
import app.geometry.MultiPointGeometry;
import app.geometry.MultiPolygonGeometry;
import app.geometry.PointGeometry;
import app.geometry.PolygonGeometry;
import app.geometry.PolylineGeometry;
import layer.Projection;

/**
 * Holds only static methods and no fields, so every effect lands on the arguments or the returned
 * values.
 */
public class SpatialOps {

    // Wraps the geometry, or each part of a multi line string / multi polygon, and adds it to features.
    private static void addFeatures(List<Geometry2> features, mzGeometry geometryItem) {
        // A null list or item adds nothing, and so does any getGeometryType() value other than 1, 2, 3, 5, 6 or
        // 7, because it falls through every branch; this is how explode and splitParts can return
        // an empty list.
        if (features == null || geometryItem == null) return;
        int typeValue = geometryItem.getGeometryType();
        if (typeValue == 1) {
            features.add(new PointGeometry(
                    Projection.fromCode(geometryItem.getSRID()),
                    (mzPoint) geometryItem));
        } else if (typeValue == 2) {
            features.add(new MultiPointGeometry(
                    Projection.fromCode(geometryItem.getSRID()),
                    (mzMultiPoint) geometryItem));
        } else if (typeValue == 3) {
            features.add(new PolylineGeometry(
                    Projection.fromCode(geometryItem.getSRID()),
                    (mzPath) geometryItem));
        } else if (typeValue == 5) {
            // Each path gets its own PolylineGeometry, with the Projection taken from that path's
            // getSRID() rather than the parent's, so a two-path item adds two entries.
            mzMultiLineString multiLine = (mzMultiLineString) geometryItem;
            int pathCount = multiLine.getPathCount();
            for (int i = 0; i < pathCount; i++) {
                mzPath pathItem = multiLine.getPath(i);
                features.add(new PolylineGeometry(
                        Projection.fromCode(pathItem.getSRID()),
                        pathItem));
            }
        } else if (typeValue == 6) {
            features.add(new PolygonGeometry(
                    Projection.fromCode(geometryItem.getSRID()),
                    (mzPolygon) geometryItem));
        } else if (typeValue == 7) {
            // Polygons are wrapped one by one with their own getSRID() code, so a multi polygon of three
            // polygons adds three PolygonGeometry entries and no MultiPolygonGeometry.
            mzMultiPolygon multiPolygon = (mzMultiPolygon) geometryItem;
            int polygonCount = multiPolygon.getPolygonCount();
            for (int i = 0; i < polygonCount; i++) {
                mzPolygon polygon = multiPolygon.getPolygon(i);
                features.add(new PolygonGeometry(
                        Projection.fromCode(polygon.getSRID()),
                        polygon));
            }
        }
    }

    /**
     * Runs the spatial analysis of the subject against the cutters, adds the resulting
     * polygons to outputs and decodes the returned index array: its second group goes
     * to groupIndex, its third group is split at -1 into the lists of groupHoles.
     *
     * @param subject    the subject geometry
     * @param cutters    geometries processed together with the subject
     * @param cutIndexes indexes passed to the analysis
     * @param outputs    resulting polygons and multi polygons
     * @param groupIndex single-level list of output shape indexes
     * @param groupHoles multi-level list of index relations
     */
    public static void cutFeatures(Geometry2 subject, List<Geometry2> cutters, List<Integer> cutIndexes, List<Geometry2> outputs, List<Integer> groupIndex, List<ArrayList> groupHoles) {
        // An empty cutter list returns before any reprojection, so the subject is left untouched.
        if (cutters.size() == 0) return;

        // A cut line that crosses itself is refused.
        boolean flag = ((mzGeometry) subject.getNativeGeometry()).isSimple();
        if (!flag) return;

        // Equal Coordinate system
        Projection sref1 = subject.getSpatialReference();
        Projection sref2;
        if (cutters.size() > 0) {
            sref2 = cutters.get(0).getSpatialReference();
        } else {
            sref2 = sref1;
        }
        // The target is the first cutter's Projection, and reprojection runs only when the
        // subject's Projection differs from it by equals. In that case the subject and every
        // cutter, each from its own reference, are transformed in place.
        if (!sref1.equals(sref2)) {
            Projection.getTransform(sref1, sref2).transform(subject);
            for (int i = 0; i < cutters.size(); i++) {
                Geometry2 cutter = cutters.get(i);
                Projection.getTransform(cutter.getSpatialReference(), sref2).transform(cutter);
            }
        }

        // The output lists are checked only after reprojection, so a null list still leaves the
        // subject and cutters transformed.
        if (cutIndexes == null) return;
        if (outputs == null) return;
        if (groupIndex == null) return;
        if (groupHoles == null) return;

        // sourceGeometry stays null when the subject's native object is not an mzGeometry, and
        // that null is what a receives.
        Object sourceNativ = subject.getNativeGeometry();
        mzGeometry sourceGeometry = null;
        if (sourceNativ instanceof mzGeometry) {
            sourceGeometry = (mzGeometry) sourceNativ;
        }
        // Cutters enter the set as clones, so the analysis never touches the caller's native
        // objects. Cutters whose native object is not an mzGeometry are left out of the set.
        mzGeometrySet cutterSet = new mzGeometrySet(true);
        for (int i = 0; i < cutters.size(); i++) {
            Geometry2 cutter = cutters.get(i);
            Object cutterNativ = cutter.getNativeGeometry();
            if (cutterNativ instanceof mzGeometry) {
                mzGeometry item = (mzGeometry) cutterNativ;
                cutterSet.addGeometry(item.clone());
            }
        }

        // Every wrapped output is tagged with this first cutter's Projection, whatever the
        // analysis produced.
        Projection prj = null;
        if (cutters.size() > 0) {
            prj = cutters.get(0).getSpatialReference();
        }

        // Each Integer is unboxed, so a null element in cutIndexes throws NullPointerException
        // here.
        int[] indexs = new int[cutIndexes.size()];
        for (int i = 0; i < cutIndexes.size(); i++) {
            indexs[i] = cutIndexes.get(i);
        }
        int[] xxx = mzSpatialAnylize.concatenatePolygon(
                sourceGeometry,
                cutterSet,
                indexs);
        // A null result, or one shorter than two entries, ends the call with outputs, groupIndex
        // and groupHoles unchanged.
        if (xxx == null) return;
        if (xxx.length < 2) return;

        // Outputs are read back from cutterSet after the call, not from the returned array. Each
        // item is cloned before wrapping, and only items whose getGeometryType() is 6 or 7 become outputs; all
        // others are skipped.
        for (int i = 0; i < cutterSet.getGeometryCount(); i++) {
            mzGeometry cutteritem = cutterSet.getGeometry(i);
            if (cutteritem != null) {
                mzGeometry item = cutteritem.clone();
                int typeValue = cutteritem.getGeometryType();
                if (typeValue == 6) {
                    outputs.add(new PolygonGeometry(prj, (mzPolygon) item)
                    );
                } else if (typeValue == 7) {
                    outputs.add(new MultiPolygonGeometry(prj, (mzMultiPolygon) item)
                    );
                }
            }
        }

        // The scanned entries are split at -2 into groups. For example, xxx = {7, -2, 4, 5, -2, 0,
        // -1} scans seven entries and gives the groups [7], [4, 5] and [0, -1].
        List<ArrayList> texist = new ArrayList<ArrayList>();
        // xxx[0] both bounds the scan and is read as the first entry, so it always lands in group
        // 0. It must not exceed xxx.length, or the loop throws.
        int indexs1 = xxx[0];
        ArrayList tmp = new ArrayList();
        for (int i = 0; i < indexs1; i++) {
            if (xxx[i] != -2) {
                tmp.add(xxx[i]);
            }
            if (xxx[i] == -2) {
                texist.add(tmp);
                tmp = new ArrayList();
            }
        }
        // The last group is appended even when it is empty, for example when the scan ends right
        // after a -2.
        texist.add(tmp);

        // Groups 1 and 2 must exist, which needs at least two -2 markers among the scanned
        // entries; otherwise get throws IndexOutOfBoundsException. In the example, groupIndex
        // receives 4 and 5.
        for (int i = 0; i < texist.get(1).size(); i++) {
            groupIndex.add((int) texist.get(1).get(i));
        }

        List<Integer> holesection = texist.get(2);
        tmp = new ArrayList();
        // A hole list is emitted only when a -1 closes it, so entries after the last -1 are not
        // added. For group 2 = [0, -1, 3, 8, -1], groupHoles receives [0] and then [3, 8].
        for (int i = 0; i < holesection.size(); i++) {
            if (holesection.get(i) != -1) {
                tmp.add(holesection.get(i));
            }
            if (holesection.get(i) == -1) {
                groupHoles.add(tmp);
                tmp = new ArrayList();
            }
        }
    }
    /**
     * Always reprojects the caller's source in place into the subject's Projection, even when they
     * already match. Returns null rather than an empty list when either native object is not an
     * mzGeometry or b returns null.
     */
    public static List<Geometry2> queryWithinDistance(Geometry2 subject,
                                                      Geometry2 source) {
        Projection.getTransform(
                source.getSpatialReference(), subject.getSpatialReference()).transform(source);

        Object subjectObj = subject.getNativeGeometry();
        Object sourceObj = source.getNativeGeometry();
        mzGeometry subjectGeometry = null;
        mzGeometry sourceGeometry = null;
        if (subjectObj instanceof mzGeometry
                && sourceObj instanceof mzGeometry) {
            subjectGeometry = (mzGeometry) subjectObj;
            double tolerance = subjectGeometry.getTolerance();
            // A polygon source is replaced by its getExteriorRing() result. A multi polygon is replaced by the
            // exterior ring of its first polygon only, so its other polygons take no part in the cut.
            if (sourceObj instanceof mzPolygon) {
                sourceObj = ((mzPolygon) sourceObj).getExteriorRing();
            } else if (sourceObj instanceof mzMultiPolygon) {
                sourceObj = ((mzMultiPolygon) sourceObj).getPolygon(0).getExteriorRing();
            }
            sourceGeometry = (mzGeometry) sourceObj;

            mzGeometrySet set = mzSpatialAnylize.cut(subjectGeometry, sourceGeometry, tolerance);
            if (set == null) return null;

            List<Geometry2> outputs = new ArrayList<Geometry2>();
            int count = set.getGeometryCount();
            for (int i = 0; i < count; i++) {
                // Each member of the result set is wrapped in set order, giving one Geometry2 per
                // member.
                outputs.add(MapGeometryUtils.wrapGeometry(set.getGeometry(i)));
            }

            return outputs;
        }
        return null;
    }

    /**
     * Unlike queryWithinDistance, moves the caller's subject toward the source's Projection, and
     * only when the getCode() values differ. Always returns a list, which is empty when a native
     * object is not an mzGeometry or c returns null.
     */
    public static List<Geometry2> queryIntersecting(Geometry2 subject,
                                                    Geometry2 source) {
        List<Geometry2> resultOutputs = new ArrayList<Geometry2>();
        Projection reference1 = subject.getSpatialReference();
        Projection reference2 = source.getSpatialReference();
        if (reference1.getCode() != reference2.getCode()) {
            Projection.getTransform(reference1, reference2).transform(subject);
        }

        Object subjectObj = subject.getNativeGeometry();
        Object sourceObj = source.getNativeGeometry();
        mzGeometry subjectGeometry = null;
        mzGeometry sourceGeometry = null;
        if (subjectObj instanceof mzGeometry
                && sourceObj instanceof mzGeometry) {
            subjectGeometry = (mzGeometry) subjectObj;
            sourceGeometry = (mzGeometry) sourceObj;

            double tolerance = subjectGeometry.getTolerance();

            mzGeometrySet set = null;
            set = mzSpatialAnylize.intersect(subjectGeometry, sourceGeometry, tolerance);

            if (set == null) return resultOutputs;

            int count = set.getGeometryCount();
            for (int i = 0; i < count; i++) {
                resultOutputs.add(MapGeometryUtils.wrapGeometry(set.getGeometry(i)));
            }

        }
        return resultOutputs;
    }

    /**
     * Works on copies, so the caller's geometries keep their Projection. The copy g1 is
     * transformed only when the codes differ, and the result is false when either native object is
     * not an mzGeometry.
     */
    public static boolean intersects(Geometry2 subject, Geometry2 source) {
        boolean xxx = false;

        Geometry2 g1 = subject.copy();
        Geometry2 g2 = source.copy();

        // Equal Coordinate system
        Projection geometrytReference = g1.getSpatialReference();
        Projection referenceSource = g2.getSpatialReference();
        if (geometrytReference.getCode() != referenceSource.getCode()) {
            Projection.getTransform(
                    geometrytReference, referenceSource).transform(g1);
        }

        Object SubjectObj = g1.getNativeGeometry();
        Object SourceObj = g2.getNativeGeometry();
        if (SubjectObj instanceof mzGeometry
                && SourceObj instanceof mzGeometry) {
            mzGeometry geometryStrTmp = (mzGeometry) SubjectObj;
            mzGeometry geometryRedTmp = (mzGeometry) SourceObj;

            double tolerance = geometryStrTmp.getTolerance();

            xxx = mzSpatialAnylize.intersects(geometryStrTmp, geometryRedTmp, tolerance);
        }
        return xxx;
    }

    /**
     * The copy of g1 is always transformed into the envelope's Projection, with no code check. The
     * envelope is rebuilt as an mzEnvelope tagged through setSRID() with that Projection's code.
     */
    public static boolean intersectsEnvelope(Geometry2 g1, Envelope g2) {
        boolean xxx = false;

        // Equal Coordinate system
        Projection geometrytReference = g1.getSpatialReference();
        Projection referenceSource = g2.getSpatialReference();
        Geometry2 g1Clone = g1.copy();
        Projection.getTransform(
                geometrytReference, referenceSource).transform(g1Clone);

        Object SubjectObj = g1Clone.getNativeGeometry();
        double maxX = g2.getMaxX();
        double minY = g2.getMinY();
        double minX = g2.getMinX();
        double maxY = g2.getMaxY();
        // The arguments go in the order minX, maxY, maxX, minY; an Envelope from (0, 0) to (10, 5)
        // becomes mzEnvelope(0, 5, 10, 0).
        mzGeometry geometryRedTmp = new mzEnvelope(minX, maxY, maxX, minY);
        geometryRedTmp.setSRID(g2.getSpatialReference().getCode());
        if (SubjectObj instanceof mzGeometry) {
            mzGeometry geometryStrTmp = (mzGeometry) SubjectObj;
            double tolerance = geometryStrTmp.getTolerance();

            xxx = mzSpatialAnylize.intersects(geometryStrTmp, geometryRedTmp, tolerance);

        }
        return xxx;
    }

    /**
     * Reprojects the copy g1 into g2's Projection without a code check, and returns false when
     * either native object is not an mzGeometry.
     */
    public static boolean contains(Geometry2 subject, Geometry2 source) {
        boolean xxx = false;
        Geometry2 g1 = subject.copy();
        Geometry2 g2 = source.copy();
        // Equal Coordinate system
        Projection geometrytReference = g1.getSpatialReference();
        Projection referenceSource = g2.getSpatialReference();
        Projection.getTransform(
                geometrytReference, referenceSource).transform(g1);

        Object SubjectObj = g1.getNativeGeometry();
        Object SourceObj = g2.getNativeGeometry();
        if (SubjectObj instanceof mzGeometry
                && SourceObj instanceof mzGeometry) {
            mzGeometry geometryStrTmp = (mzGeometry) SubjectObj;
            mzGeometry geometryRedTmp = (mzGeometry) SourceObj;

            double tolerance = geometryStrTmp.getTolerance();

            xxx = mzSpatialAnylize.contains(geometryStrTmp, geometryRedTmp, tolerance);

        }
        return xxx;
    }

    /**
     * The target Projection comes from list1's first element, or from list2's when list1 is empty.
     * When both lists are empty the result is null; otherwise every element of both lists is
     * reprojected in place.
     */
    public static Geometry2 unionLists(List<Geometry2> list1, List<Geometry2> list2) {
        Projection projection = null;
        if (list1.size() > 0) {
            projection = list1.get(0).getSpatialReference();
        } else if (list2.size() > 0) {
            projection = list2.get(0).getSpatialReference();
        } else {
            return null;
        }

        for (int i = 0; i < list1.size(); i++) {
            Geometry2 geometrytmp = list1.get(i);
            Projection.getTransform(
                    geometrytmp.getSpatialReference(), projection).transform(geometrytmp);
        }

        for (int i = 0; i < list2.size(); i++) {
            Geometry2 geometrytmp = list2.get(i);
            Projection.getTransform(
                    geometrytmp.getSpatialReference(), projection).transform(geometrytmp);
        }

        // tol1 is overwritten by each mzGeometry in list1, so the last such element's getTolerance() wins.
        // list2 never changes it, and the initial value is used only when list1 holds no
        // mzGeometry.
        double tol1 = 8.983153E-9D;  // default tolerance when no geometry supplies one
        mzGeometrySet set1 = new mzGeometrySet(true);
        mzGeometrySet set2 = new mzGeometrySet(true);
        for (int i = 0; i < list1.size(); i++) {
            Geometry2 tempGeo = list1.get(i);
            Object geometrytmp = tempGeo.getNativeGeometry();
            if (geometrytmp instanceof mzGeometry) {
                mzGeometry item = (mzGeometry) geometrytmp;
                tol1 = item.getTolerance();
                set1.addGeometry(item.clone());
            }
        }
        for (int i = 0; i < list2.size(); i++) {
            Geometry2 tempGeo = list2.get(i);
            Object geometrytmp = tempGeo.getNativeGeometry();
            if (geometrytmp instanceof mzGeometry) {
                set2.addGeometry(((mzGeometry) geometrytmp).clone());
            }
        }

        // Both sets hold clones of the reprojected native objects, and f's result, null included,
        // goes straight to wrapGeometry.
        return MapGeometryUtils.wrapGeometry(mzSpatialAnylize.difference(set1, set2, tol1));
    }

    /**
     * Single-list form of unionLists: returns null on an empty list, reprojects every element in
     * place into the first element's Projection, and passes clones to g.
     */
    public static Geometry2 unionAll(List<Geometry2> list1) {
        Projection prj = null;
        if (list1.size() > 0) {
            prj = list1.get(0).getSpatialReference();
        } else {
            return null;
        }

        for (int i = 0; i < list1.size(); i++) {
            Geometry2 geometrytmp = list1.get(i);
            Projection.getTransform(
                    geometrytmp.getSpatialReference(), prj).transform(geometrytmp);
        }

        // As in unionLists, the last mzGeometry element's getTolerance() replaces this value before polygonUnion runs.
        double tol1 = 8.983153E-9D;  // default tolerance when no geometry supplies one
        mzGeometrySet set1 = new mzGeometrySet(true);
        for (int i = 0; i < list1.size(); i++) {
            Object geometrytmp = list1.get(i).getNativeGeometry();
            if (geometrytmp instanceof mzGeometry) {
                mzGeometry item = (mzGeometry) geometrytmp;
                tol1 = item.getTolerance();
                set1.addGeometry(item.clone());
            }
        }
        return MapGeometryUtils.wrapGeometry(mzSpatialAnylize.polygonUnion(set1, tol1));
    }

    /**
     * The native object is cast without a check, so a native that is not an mzGeometry throws
     * ClassCastException.
     */
    public static List<Geometry2> explode(Geometry2 incomingFeature) {
        List<Geometry2> outputs = new ArrayList<Geometry2>();
        mzGeometry subject = (mzGeometry) incomingFeature.getNativeGeometry();
        boolean flag = subject.isSimple();
        // geometries that pass the check are returned as they are, others are split into parts
        if (!flag) {
            // The result of h goes through addFeatures, so multi line strings and multi polygons
            // come back as one wrapper per part.
            mzGeometry item = mzSpatialAnylize.simplify(subject);
            addFeatures(outputs, item);
        } else {
            // The caller's own object is the single element, not a copy, so later changes to the
            // list element also change the input.
            outputs.add(incomingFeature);
        }

        return outputs;
    }

    /**
     * Reprojects the caller's subject in place into the source's Projection, always. Returns null
     * when either native object is not an mzGeometry, otherwise whatever wrapGeometry makes of the
     * result of i.
     */
    public static Geometry2 intersection(Geometry2 subject,
                                         Geometry2 source) {

        // Equal Coordinate system
        Projection geometryreference = subject.getSpatialReference();
        Projection referenceSource = source.getSpatialReference();
        Projection.getTransform(
                geometryreference, referenceSource).transform(subject);

        Object SubjectObj = subject.getNativeGeometry();
        Object SourceObj = source.getNativeGeometry();

        mzGeometry subjectGeometry = null;
        mzGeometry sourceGeometry = null;

        if (SubjectObj instanceof mzGeometry
                && SourceObj instanceof mzGeometry) {
            subjectGeometry = (mzGeometry) SubjectObj;
            sourceGeometry = (mzGeometry) SourceObj;

            double tolerance = subjectGeometry.getTolerance();

            mzGeometry item = mzSpatialAnylize.union(subjectGeometry, sourceGeometry, tolerance);

            return MapGeometryUtils.wrapGeometry(item);
        }

        return null;

    }

    /**
     * Like explode but without the isSimple() check: simplify always runs, and the input object itself is never
     * part of the result.
     */
    public static List<Geometry2> splitParts(Geometry2 incomingFeature) {
        ArrayList<Geometry2> outputs = new ArrayList<Geometry2>();
        mzGeometry subject = (mzGeometry) incomingFeature.getNativeGeometry();

        mzGeometry item = mzSpatialAnylize.simplify(subject);
        addFeatures(outputs, item);

        return outputs;
    }

}
