package com.zd.www.edu_app.view.tree;

// The node that NodeCallback2 hands on; no file reads its members.
public class Node2 {
}
