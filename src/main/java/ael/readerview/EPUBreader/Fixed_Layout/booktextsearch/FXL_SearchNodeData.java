package ael.readerview.EPUBreader.Fixed_Layout.booktextsearch;

import ael.readerview.EPUBreader.Normal_Layout.booktextsearch.SearchNodeData;

/**
 * One search hit in a fixed-layout book. It is the reflowable SearchNodeData (content, chapter
 * index, page number); here the chapter index is the 0-based page index, one pgNavVC entry per
 * page, and the page number is that index + 1.
 */
public class FXL_SearchNodeData extends SearchNodeData {
}
