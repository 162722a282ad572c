// Stand-in for Luban (top.zibin.luban), which no registry here serves: says whether the image at
// path is to be compressed; one that is not is handed back as it is.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
