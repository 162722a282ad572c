// Stand-in for the singing score view (com.veango.score), which no registry here serves: one scored
// word of the song. The song format is the maker's and is not read here, so none is ever made.
package com.veango.score;

public class WaveWord {
}
