// Stand-in for the face verification SDK (a camera device and a verification service, not
// rebuilt here: no face is verified). SolutionConfig: the solution's guide page.
package com.veldavan.face.config;

public class SolutionConfig {
    public NavigatePage navi;
}
