/*
 * Thins a route of LatLng points by distance and returns a new list. The first and last points are
 * always kept. Each middle point is kept only when its distance in metres is under the tolerance,
 * measured to the segment from the last kept point to the next input point. The tolerance defaults
 * to 10 and can be set before simplify is called.
 */
package geolocation;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class RouteSimplifier {
    /**
     * Distance limit in metres used by filterByDistance.
     */
    private float tolerance;

    RouteSimplifier() {
        tolerance = 10;
    }

    /**
     * 获取集合最后一个点，集合为空时返回null
     */
    private static LatLng lastPoint(List<LatLng> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        return list.get(list.size() - 1);
    }

    void setPriority(int priority){}

    void setMinDistance(float minDistance){}

    void setTolerance(float tolerance) {
        this.tolerance = tolerance;
    }

    /**
     * 按设置的容差距离进行抽稀
     */
    public List<LatLng> simplifyWithTolerance(List<LatLng> targetPoints) {
        return filterByDistance(targetPoints, tolerance);
    }

    public List<LatLng> simplify(List<LatLng> targetPoints) {
        return simplifyWithTolerance(targetPoints);
    }

    /**
     * 计算坐标点到线段se的距离（单位米）
     */
    private static double perpendicularDistance(LatLng p, LatLng s, LatLng e) {
        //s到p的距离向量
        double vsx = p.longitude - s.longitude;
        double vsy = p.latitude - s.latitude;
        //s到e的距离向量
        double vex = e.longitude - s.longitude;
        double vey = e.latitude - s.latitude;
        //se向量*sp向量，若小于0，则sp夹角大于90°
        double sn = vsx * vex + vsy * vey;
        //se向量*se向量，即距离的平方
        double se = vex * vex + vey * vey;
        //投影到垂足的距离比例p=u*se
        double u = sn / se;
        // When s equals e, se is zero and u comes out as NaN or infinite, so the equality test is
        // what sends this case to the distance from s. Worked case: u = 0.5 places the foot at the
        // midpoint, s + 0.5 × (e − s).
        if (u < 0 || (s.longitude == e.longitude && s.latitude == e.latitude)) {
            //此种情况下p应该为s点可以回退
            return AMapUtils.calculateLineDistance(p, new LatLng(s.latitude, s.longitude));
        } else if (u > 1) {
            //此种情况下点为e点，或延长线上
            return AMapUtils.calculateLineDistance(p, new LatLng(e.latitude, e.longitude));
        } else {
            //计算垂足坐标xy=s+u*se
            return AMapUtils.calculateLineDistance(p, new LatLng(
                    s.latitude + u * vey, s.longitude + u * vex));
        }
    }

    /**
     * 按距离过滤点：首尾点保留，中间点到（上一个保留点, 下一个点）线段的距离小于给定距离时保留
     */
    private List<LatLng> filterByDistance(List<LatLng> targetPoints, float minDistance) {
        if (targetPoints == null) return null;
        // Lists of zero, one or two points are returned as the same instance, not as a copy.
        if (targetPoints.size() <= 2) {
            return targetPoints;
        }
        List<LatLng> filteredList = new ArrayList<>();
        for (int i = 0; i < targetPoints.size(); i++) {
            // p is null only on the first pass, so the first point is always added.
            LatLng p = lastPoint(filteredList);
            LatLng n = targetPoints.get(i);
            if (p == null || i == targetPoints.size() - 1) {
                filteredList.add(n);
                continue;
            }
            // Index i + 1 is always in range, because the last index was already handled above.
            // Worked case with a tolerance of 100: a point 30 m off the segment is kept and one
            // 150 m off is dropped.
            double dis = perpendicularDistance(n, p, targetPoints.get(i + 1));
            if (dis < minDistance) {
                filteredList.add(n);
            }
        }
        return filteredList;
    }
}
