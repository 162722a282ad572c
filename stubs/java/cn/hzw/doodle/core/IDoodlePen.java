// Stand-in for the Doodle library (cn.hzw.doodle), which no registry here serves: a kind of pen.
package cn.hzw.doodle.core;

public interface IDoodlePen {
}
