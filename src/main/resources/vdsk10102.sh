#!/bin/sh
# Prints the vote disk paths of the oracle home given as argument (else $ORACLE_HOME),
# one a line, from its "crsctl query css votedisk".
ORACLE_HOME=${1:-$ORACLE_HOME}
export ORACLE_HOME
"$ORACLE_HOME/bin/crsctl" query css votedisk | awk '{ print $3 }'
