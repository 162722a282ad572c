// Stand-in for the Doodle library (cn.hzw.doodle), which no registry here serves: a shape a pen draws.
package cn.hzw.doodle.core;

public interface IDoodleShape {
}
