package com.selnolin.pingtaihui

/** The answer to binding or unbinding QQ/WeChat has the shape of the bindings' answer. */
typealias BindOtherAccountM = model.BindAccoundMessM
